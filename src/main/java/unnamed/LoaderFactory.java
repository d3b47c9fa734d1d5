/*
 * Builds TagLogger instances named either by a string tag or by a class; create uses the class
 * whenever one is given and the string otherwise.
 */
package unnamed;

public class LoaderFactory {

    public static int DEFAULT_COUNT = 3;
    
    public static Logger getInstance(String tag) {
        return create(tag, null);
    }
    
    public  static Logger getInstance(Class<?> tag) {
        return create(null, tag);
    }
    
    private static Logger create(String tag, Class<?> tClass) {
        TagLogger logger = null;
        if (tClass == null) {
            logger = new TagLogger(tag); 
        } else {
            logger = new TagLogger(tClass);
        }
        return logger;
    }
}
