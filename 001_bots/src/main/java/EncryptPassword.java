/*
 * Command-line entry point that passes its arguments unchanged to BotPasswordEncrypter.main.
 */
import com.bravirel.jbuddy.bots.BotPasswordEncrypter;

public class EncryptPassword {
  public static void main(String[] args) throws Exception {
    BotPasswordEncrypter.main(args);
  }
}
