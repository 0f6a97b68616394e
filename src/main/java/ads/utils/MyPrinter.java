/*
 * Provides logging-style static entry points; the varargs e joins each argument after " -> " into
 * a local string, and the Class overloads have empty bodies.
 */
package ads.utils;

public class MyPrinter {

    public static void e(Object... listValues) {
        try {
            String str = "";
            for (Object list : listValues) {
                str = str + " -> " + list;
            }
        } catch (Exception e) {
        }
    }

    public static void e(Class c, String str) {
    }

    public static void d(Class c, String str) {
    }
}
