/*
 * Command-line entry point forwarding its arguments unchanged to BotRunner.main; exceptions
 * propagate.
 */
import com.bravirel.jbuddy.bots.BotRunner;

public class Run {
  public static void main(String[] args) throws Exception {
    BotRunner.main(args);
  }
}
