/*
 * Command-line entry point that passes its arguments unchanged to BotTester.main.
 */
import com.bravirel.jbuddy.bots.BotTester;

public class Test {
  public static int a;

  public static void main(String[] args) throws Exception {
    BotTester.main(args);
  }
}
