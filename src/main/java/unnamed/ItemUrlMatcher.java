/*
 * Extracts item ids from URLs using rules read from an XML asset. init parses
 * urlmatch/itemmatch.xml once into MatchRule objects; matchItemUrl then tries each rule in file
 * order and, for the first that fits, builds a lookup URL from a domain-specific base, the current
 * account's short id and the extracted item id, while getItemIDFromUrl returns the extracted id
 * alone. Both return null until init has loaded at least one rule.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Xml;

import com.alibaba.mobileim.channel.IMChannel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ItemUrlMatcher {

    /**
     * Rules in the order they appear in the XML, filled only by init; the first rule that fits a
     * URL wins.
     */
    private ArrayList<MatchRule> matchRules = new ArrayList<MatchRule>();
    private static final String TAG = ItemUrlMatcher.class.getSimpleName();
    /**
     * Set at the end of init even when parsing failed, so a failed parse is not retried and keeps
     * whatever rules were read before the error.
     */
    private volatile boolean initialized;
    private Context context;
    private String baseUrl;
    private WangxinAccount account;

    /**
     * The application context and current account are captured once here; matchItemUrl later uses
     * this account for the user id.
     */
    public ItemUrlMatcher() {
        context = IMChannel.getApplication();
        account = WangxinManager.getInstance().getCurrentAccount();
        CloudConstants.Domain domain = IMChannel.getDomain(context);
        // Picks the base URL from the channel domain; any domain other than daily and pre uses the
        // last one.
        if (domain == CloudConstants.Domain.daily) {
            baseUrl = "http://im-daily.example/tbskip/commodityInfo.do?realm=mobile&unick=";
        } else if (domain == CloudConstants.Domain.pre) {
            baseUrl = "http://203.0.113.10/tbskip/commodityInfo.do?realm=mobile&unick=";
        } else {
            baseUrl = "http://im.example/tbskip/commodityInfo.do?realm=mobile&unick=";
        }
    }

    public synchronized void init() {
        if (!initialized) {
            AssetManager am = context.getAssets();
            try {
                InputStream is = am.open("urlmatch/itemmatch.xml");
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(is, "utf-8");
                // Rule currently being built; child tags before the first items element are
                // ignored because this is still null.
                MatchRule oneRule = null;
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String name = parser.getName();
                            // Each items start tag begins a fresh rule; child tags fill it via
                            // nextText, which reads the element text and moves the parser to that
                            // element's end tag.
                            if (TextUtils.equals(name, "items")) {
                                oneRule = new MatchRule();
                            } else if (TextUtils.equals(name, "querytype")) {
                                if (oneRule != null) {
                                    oneRule.setQueryType(parser.nextText());
                                }
                            } else if (TextUtils.equals(name, "prefix")) {
                                if (oneRule != null) {
                                    oneRule.setPrefix(parser.nextText());
                                }
                            } else if (TextUtils.equals(name, "start")) {
                                if (oneRule != null) {
                                    oneRule.setStart(parser.nextText());
                                }
                            } else if (TextUtils.equals(name, "end")) {
                                if (oneRule != null) {
                                    oneRule.setEnd(parser.nextText());
                                }
                            } else if (TextUtils.equals(name, "idargument")) {
                                if (oneRule != null) {
                                    oneRule.setIdArgument(parser.nextText());
                                }
                            } else if (TextUtils.equals(name, "regular")) {
                                if (oneRule != null) {
                                    oneRule.setRegular(parser.nextText());
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            String name2 = parser.getName();
                            // A rule is appended only at its closing items tag, so a rule cut off
                            // by a parse error is dropped while earlier ones remain.
                            if (TextUtils.equals(name2, "items") && oneRule != null) {
                                matchRules.add(oneRule);
                            }
                            break;
                    }
                    eventType = parser.next();
                }

            } catch (IOException e) {
                Logger3.w(TAG, e);
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                Logger3.w(TAG, e);
                e.printStackTrace();
            }
            initialized = true;
        }
    }

    public synchronized String matchItemUrl(String url) {
        String itemUrl = null;
        // Returns null for an empty URL or before any rule is loaded.
        if (TextUtils.isEmpty(url) || matchRules.size() == 0) {
            return itemUrl;
        }
        // The URL is lowercased before the indexOf searches, so prefix, start and end strings
        // containing capitals never match.
        url = url.toLowerCase(Locale.getDefault());
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = matchRules.size(); i < size; i++) {
            MatchRule rule = matchRules.get(i);
            int index = url.indexOf(rule.getPrefix());
            if (index != -1) {
                String reg = rule.getRegular();
                // The pattern is compiled on every call and find() accepts a match anywhere in the
                // URL, not only after the prefix.
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(url);
                boolean isMatch = matcher.find();
                if (isMatch) {
                    // The start marker is searched only after the end of the prefix occurrence.
                    int start = url.indexOf(rule.getStart(), index + rule.getPrefix().length());
                    if (start != -1) {
                        String itemId = url.substring(start + rule.getStart().length());
                        int end = itemId.indexOf(rule.getEnd());
                        if (end != -1) {
                            itemId = itemId.substring(0, end);
                        }
                        // On any failure while reading or encoding the account id, such as a null
                        // account, the id stays empty and the URL is still built.
                        String userId = "";
                        try {
                            userId = URLEncoder.encode(AccountUtils.getShortUserID(account.getLid()), "GBK");
                        } catch (Exception e) {
                        }
                        // Result is baseUrl + encoded user id + "&" + idArgument + "=" + itemId.
                        String result = sb.append(baseUrl).append(userId).append("&").append(rule.getIdArgument()).append("=")
                                          .append(itemId).toString();
                        return result;
                    }
                }
            }
        }
        return itemUrl;
    }

    /**
     * Same matching steps as matchItemUrl, returning only the extracted id; it is not synchronized
     * with init.
     */
    public String getItemIDFromUrl(String url) {
        if (TextUtils.isEmpty(url) || matchRules.size() == 0) {
            return null;
        }
        url = url.toLowerCase(Locale.getDefault());
        for (int i = 0, size = matchRules.size(); i < size; i++) {
            MatchRule rule = matchRules.get(i);
            int index = url.indexOf(rule.getPrefix());
            if (index != -1) {
                String reg = rule.getRegular();
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(url);
                boolean isMatch = matcher.find();
                if (isMatch) {
                    int start = url.indexOf(rule.getStart(), index + rule.getPrefix().length());
                    if (start != -1) {
                        String itemId = url.substring(start + rule.getStart().length());
                        int end = itemId.indexOf(rule.getEnd());
                        if (end != -1) {
                            itemId = itemId.substring(0, end);
                        }
                        return itemId;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Strings from one items element; this class reads all of them except queryType.
     */
    public class MatchRule {
        private String queryType;
        private String prefix;
        private String start;
        private String end;
        private String idArgument;
        private String regular;

        public MatchRule() {
            super();
        }

        public String getQueryType() {
            return queryType;
        }

        public void setQueryType(String queryType) {
            this.queryType = queryType;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getIdArgument() {
            return idArgument;
        }

        public void setIdArgument(String idArgument) {
            this.idArgument = idArgument;
        }

        public String getRegular() {
            return regular;
        }

        public void setRegular(String regular) {
            this.regular = regular;
        }

    }

}
