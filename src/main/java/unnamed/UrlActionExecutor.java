/*
 * Rewrites a URL by applying UrlActionRule steps: add or replace a query parameter, remove one, or
 * rename one. The list form feeds each rule's output into the next rule. A failed step is logged
 * and leaves the URL as it was before that step.
 */
package unnamed;

import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;

import java.util.List;

public class UrlActionExecutor
{
    public UrlActionExecutor()
    {
        
    }
    
    public String run(String url, UrlActionRule urlRule)
    {
        // An empty URL or a null rule returns the input unchanged; MX and NA rules also change
        // nothing.
        if (StringUtils.isEmpty(url) || urlRule == null) return url;
        
        switch (urlRule.getAction())
        {
            case PA:
            {
                // For PA the rule's args is the parameter value; for PR it is the new key name.
                url = this.addParameter(url, urlRule.getTarget(), urlRule.getArgs()); // 添加参数
                
                break;
            }
            case PD:
            {
                url = this.removeParameter(url, urlRule.getTarget()); // 去掉url参数
                
                break;
            }
            case PR:
            {
                url = this.renameParameter(url, urlRule.getTarget(), urlRule.getArgs()); // 替换url参数
                
                break;
            }
            case MX:
                break;
            case NA:
            default:
                break;
        }
        
        return url;
    }
    
    public String run(String url, List<UrlActionRule> urlRules)
    {
        // Rules apply in list order, so a PR that renames k to m, followed by a PD on m, removes
        // the renamed parameter. A null list returns the URL as given.
        if (StringUtils.isEmpty(url) ) return url;
        
        for(int i=0; urlRules != null && i<urlRules.size(); i++) 
        {
            UrlActionRule rules = urlRules.get(i);
            url = this.run(url, rules);
        }
        
        return url;
    }
    
    

    protected String addParameter(String url, String key, String value)
    {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(key)) return url;
        try
        {
            UrlBuilder urlBulder = new UrlBuilder(url);
            // The existing key is removed before adding, so adding k=2 to a URL that holds k=1
            // keeps only k=2.
            if (urlBulder.hasParameter(key))
            {
                urlBulder.removeParameter(key);
            }
            urlBulder.addParameter(key, value);
            url = urlBulder.toJavaURL().toString();
        }
        catch (Exception ex)
        {
            TaoLog.Logw("UrlActionExecutor", "addParament(): " + ex.getMessage());
        }
        
        return url;
    }
    
    protected String removeParameter(String url, String key)
    {
        try
        {
            UrlBuilder urlBulder = new UrlBuilder(url);
            if (urlBulder.hasParameter(key))
            {
                urlBulder.removeParameter(key);
            }
            url = urlBulder.toJavaURL().toString();
        }
        catch (Exception ex)
        {
            TaoLog.Logw("UrlActionExecutor", "removeParament(): " + ex.getMessage());
        }
        
        return url;
    }
    
    protected String renameParameter(String url, String oldKey, String newKey)
    {
        if (StringUtils.isEmpty(oldKey) || StringUtils.isEmpty(newKey)) return url;
        
        try
        {
            // Plain text replacement of ?oldKey and &oldKey, with oldKey read as a regular
            // expression; for ?a=1&id=5, renaming id to uid gives ?a=1&uid=5. The two passes are
            // independent, so a failure in the first still lets the second run.
            url = url.replaceAll("\\?" + oldKey, "\\?" + newKey);
        }
        catch (Exception ex)
        {
            TaoLog.Logw("UrlActionExecutor", "renameParament(): " + ex.getMessage());
        }
        
        try
        {
            url = url.replaceAll("&" + oldKey, "&" + newKey);
        }
        catch (Exception ex)
        {
            TaoLog.Logw("UrlActionExecutor", "renameParament(): " + ex.getMessage());
        }

        
        return url;
    }

}
