// Stand-in for the logging library (e.f.a): the short form of Logger.log.
package e.f.a;

public class a {
    public static void a(String tag, String message) {
        Logger.log(tag, message);
    }
}
