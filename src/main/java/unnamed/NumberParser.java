/*
 * Parses text into an Integer or a Double, returning null for empty or unparseable text instead of
 * throwing.
 */
package unnamed;

public class NumberParser {

    public static Integer parseInteger(String str){
        if(StringUtil3.isNotEmpty(str)){
            try{

                // Out-of-range input such as "3000000000" throws NumberFormatException here and
                // yields null.
                return Integer.parseInt(str);
            }catch(NumberFormatException nfe){
                return null;
            }
        }
        return null;
    }

    public static Double parseDouble(String str){
        if(StringUtil3.isNotEmpty(str)){
            try{
                return Double.parseDouble(str);
            }catch (NumberFormatException nfe){

            }
        }
        return null;
    }
}
