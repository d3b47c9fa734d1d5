/*
 * Helpers shared by the formatters and by argument checks. They extract page and control names
 * from composite names, join words, and test text for characters or words that would break the
 * '||'-separated log line.
 */
package com.taobao.statistic.module.logformat;

import java.util.regex.Pattern;

import org.garnevio.android.utils.StringUtils;

public class LogUtils {

    public static String extractPage(String page){
        String result = page;

        if(!StringUtils.isEmpty(page)){
            // Takes the part after the first '_' and up to the next '-', so 'Page_Home-Detail'
            // gives 'Home'. A name with no '_', or with '_' only at position 0, comes back
            // unchanged.
            int index = page.indexOf("_");
            if(index>0){
                int endIndex = page.indexOf("-",index);

                if(endIndex>0){
                    result = page.substring(index+1,endIndex);
                }else{
                    result = page.substring(index+1);
                }
                
            }
        }else{
            result = "";
        }

        return result;
    }
    
    public static String extractControlName(String page){
        String result = page;

        if(!StringUtils.isEmpty(page)){
            // Takes what follows the last '-', so 'btn-Page-Submit' gives 'Submit'. A name with no
            // '-', or with '-' only at position 0, comes back unchanged.
            int index = page.lastIndexOf("-");
            if(index>0){
                int endIndex = page.indexOf("-",index+1);

                if(endIndex>0){
                    result = page.substring(index+1,endIndex);
                }else{
                    result = page.substring(index+1);
                }
                
            }
        }else{
            result = "";
        }

        return result;
    }

    public static String join(String... args){
        String text = "";
        if(args!=null && args.length>0){
            StringBuffer sbf = new StringBuffer();
            for(String arg:args){
                // Each argument gets a trailing space, so join("a", "b") returns 'a b ' with a
                // space at the end.
                sbf.append(arg).append(" ");
            }
            text = sbf.toString();
        }
        return text;
    }
    public static boolean isAlphanumeric(String text){
        boolean result = false;
        if(!StringUtils.isEmpty(text)){
            // Accepts only letters, digits and '_'. Empty text gives false.
            Pattern pattern = Pattern.compile("[a-zA-Z0-9_]+");
            result = pattern.matcher(text).matches();

        }
        return result;
    }

     public static boolean isValidArgs(String page,int event_id, String arg1, String arg2, String arg3,
                                      String... args) {
        boolean result = true;

        // Extra arguments must pass both the separator check and the reserved-word check. The page
        // and arg1 to arg3 need only the separator check.
        if(args!=null && args.length>0){
            for(String arg:args){
                if (!isSafeText(arg) || !isNotReserved(arg)) {
                    result = false;
                }
            }
        }
        
        


        if(result){
            result = isSafeText(page) && isSafeText(arg1) && isSafeText(arg2) && isSafeText(arg3);
        }
        
        return result;
    }


    public static boolean isSafe(String arg) {
        return isSafeText(arg);

    }

    private static boolean isSafeText(String arg) {
        // Empty text passes. Otherwise a newline or a '||' would split the log line, because
        // LogParser cuts fields at '||'.
        return StringUtils.isEmpty(arg) || (!arg.contains("\n") && !arg.contains("||"));
    }

    private static boolean isNotReserved(String arg) {
        boolean result = true;
        if (!StringUtils.isEmpty(arg)) {
            String temp = arg.toLowerCase();
            // The match is case-insensitive and works on substrings, so 'Depth' and 'IDX_1' both
            // count as reserved.
            if (temp.contains("dep") || temp.contains("idx")) {
                result = false;
            }
        }
        return result;
    }


}
