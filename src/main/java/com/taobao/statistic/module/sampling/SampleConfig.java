/*
 * Decides whether an event id is sampled, using per-id rates kept in a map keyed by the decimal id
 * text. putRule adds rules, and decide looks them up in order: the whitelist, the exact id, the
 * id's thousand block, then the catch-all keys chosen by the id's size. sample draws a random
 * number against the chosen rate. One static lock guards the map for every instance.
 */
package com.taobao.statistic.module.sampling;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SampleConfig {

    /**
     * The lock is static, so every instance, SampleManager objects included, shares it.
     */
    private final static Object lock = new Object();
    
    
    protected Map<String, SampleRule> rules = new HashMap<String, SampleRule>();

    protected List<Integer> whitelist = null;

    private Random random = new Random();

    public void putRule(int eventId, int rate) {
        synchronized(lock) {
            // A negative rate is ignored and leaves any existing rule in place. A rate of 0 is
            // stored and means the id is never sampled.
            if (rate >= 0) {
                String key = "" + eventId;
    
                if (rules.get(key) != null) {
                    rules.remove(key);
                }
    
                SampleRule rule = new SampleRule();
                rule.setEventId(eventId);
                rule.setRate(rate);
                rules.put(key, rule);
    
            }
        }
        
    }

    public SampleResult sample(SampleRule rule) {
        SampleResult result = new SampleResult();
        if (rule != null && rule.rate <= 100 && rule.rate > 0
                && (random.nextInt(100) % 100) < rule.rate) {
            result.setSampled(true);
            result.setRate(rule.rate);
        } else {
            result.setSampled(false);
        }

        return result;
    }

    public SampleResult decide(int eventId) {
        
        synchronized(lock) {
            SampleResult result = null;
            // A negative id never samples, so the keys -1 to -3 cannot be reached as ordinary ids.
            if (eventId < 0) {
                result = new SampleResult();
                result.setSampled(false);
            } else {
    
                String eventString = "" + eventId;
    
                // A whitelisted id samples at rate 100 without any rule lookup.
                if (whitelist != null && whitelist.contains(Integer.valueOf(eventId))) {
                    result = new SampleResult();
                    result.setSampled(true);
                    result.setRate(100);
                } else {
                    SampleRule rule = rules.get(eventString);
                    if (rule != null) {
                        result = sample(rule);
                    } else {
                        // fall back to the rule of the event's thousand block
                        String ruleKey = "" + (eventId - eventId % 1000);
                        rule = rules.get(ruleKey);
                        if (rule != null) {
                            result = sample(rule);
                        } else {
                            // An id above 20000 tries -3 first, then falls through to -2 and -1.
                            // So 25000 with only -1 set uses -1.
                            if (eventId > 20000) {
                                rule = rules.get("-3");
                                if (rule != null) {
                                    return sample(rule);
                                }
                            }
    
                            if (eventId > 10000) {
                                rule = rules.get("-2");
                                if (rule != null) {
                                    return sample(rule);
                                }
                            }
    
                            // With no matching rule at all, the event counts as sampled but is
                            // flagged as ignored; SampleManager turns that into not sampled.
                            rule = rules.get("-1");
                            if (rule == null) {
                                result = new SampleResult();
                                result.setSampled(true);
                                result.setIgnored(true);
                                result.setRate(100);
                            } else {
                                result = sample(rule);
                            }
                        }
                    }
                }
            }
    
            return result;
        }
        
    }

    class SampleRule {
        private int eventId;
        private int rate;

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }
    }
}
