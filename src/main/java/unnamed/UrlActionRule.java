/*
 * Parses a rule string into UrlActionRule objects for UrlActionExecutor to apply; each rule is an
 * action type, a target parameter and an optional argument. Only the text between the start and
 * end markers is read. Entries in it are separated by semicolons, and fields within an entry by
 * commas.
 */
package unnamed;

import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;

import java.util.ArrayList;

public class UrlActionRule
{

    /**
     * The numeric values skip 4, and valueOf(int) maps any unlisted number, 4 included, to NA.
     * ACTION_LEN is the fewest comma fields a rule entry may have.
     */
    public static enum ActionType
    {
        NA(0), PA(1), PD(2), PR(3), MX(5);

        public static final int ACTION_LEN = 2;

        private int value = 0;

        ActionType(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return this.value;
        }

        public static ActionType valueOf(int value)
        {
            switch (value)
            {
            case 1:
                return PA; // "PA"
            case 2:
                return PD; // "PD"
            case 3:
                return PR; // "PR"
            case 5:
                return MX; // "MX"
            default:
                return NA;
            }
        }
    }


    private UrlActionRule.ActionType action; // 处理动作
    private String target; // 目标参数
    private String args; // 参数
    
    public UrlActionRule(UrlActionRule.ActionType action, String target, String args)
    {
        this.action = action;
        this.target = target;
        this.args = args;
    }
    
    public UrlActionRule.ActionType getAction()
    {
        return this.action;
    }
    
    public String getTarget()
    {
        return this.target;
    }
    
    public String getArgs()
    {
        return this.args;
    }
    
    public static ArrayList<UrlActionRule> parserActionRule(String acs)
    {
        ArrayList<UrlActionRule> lAction = null;
        // Without both markers the method returns null rather than an empty list.
        if (!StringUtils.isEmpty(acs) && acs.contains("|(<VERSION1::<") && acs.contains(">::VERSION1>)"))
        {
            lAction = new ArrayList<UrlActionRule>();

            int pos = acs.indexOf("|(<VERSION1::<");
            if (pos >= 0) {
                // Everything up to and including the first start marker is dropped, then the
                // remaining text is cut at the first end marker after it.
                acs = acs.substring(pos + "|(<VERSION1::<".length());
            }
            String val = acs;
            pos = acs.indexOf(">::VERSION1>)");
            if (pos >= 0) {
                val = acs.substring(0, pos);
            }

            String[] vals = val.split(";");
            
            for(int i=0; vals != null && i<vals.length; i++)
            {
                String v = vals[i];
                String[] av = v.split(",");
                // Entries with fewer than two fields, such as a bare PD, are skipped.
                if (av == null || UrlActionRule.ActionType.ACTION_LEN > av.length) continue;

                UrlActionRule.ActionType type = UrlActionRule.ActionType.NA;
                try
                {
                    // This is the enum's name lookup, so it is case-sensitive. An unknown name
                    // such as pa throws, is logged, and the entry is skipped by the finally block,
                    // the same as an explicit NA.
                    type = UrlActionRule.ActionType.valueOf(av[0]);
                    
                    if (UrlActionRule.ActionType.NA == type) continue;
                }
                catch(Exception ex)
                {
                    type = UrlActionRule.ActionType.NA;
                    TaoLog.Logw("UrlAction", "parserActionRule(): " + ex.getMessage());
                }
                finally
                {
                    if (UrlActionRule.ActionType.NA == type) continue;
                }
                
                // PR needs three fields, and PA and PD need two. MX leaves min at -1, so every MX
                // entry that passed the two-field check is kept.
                int min = -1;
                if (UrlActionRule.ActionType.PR == type)
                {
                    min = 3;
                }
                else if (UrlActionRule.ActionType.PA == type || UrlActionRule.ActionType.PD == type)
                {
                    min = 2;
                }

                // For the body PA,k,v;PD,s;PR,a,b;XX,y the result is PA(k,v), PD(s,null) and
                // PR(a,b); XX fails the name lookup and is dropped.
                if (av.length >= min)
                {
                    String target = (av.length >= 2 ? av[1] : null);
                    String args = (av.length >= 3 ? av[2] : null);
                    UrlActionRule ar = new UrlActionRule(type, target, args);
                    lAction.add(ar);
                }
            }
        }
        
        return lAction;
    }
}
