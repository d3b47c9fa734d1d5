/*
 * Turns a list of event ids into sampling rules, then reports decisions with its own handling of
 * whitelisted and unmatched ids. updateRules writes rules through putRule. decide holds this
 * object's lock, and the inherited decide then takes the shared static lock inside it.
 */
package com.taobao.statistic.module.sampling;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SampleManager extends SampleConfig {
    private Object lock = new Object();

    public void updateRules(List<Integer> rules) {
        synchronized(lock) {
            if (rules != null) {
                // The map removes duplicate ids. Rules from earlier calls are not cleared; they
                // are only replaced one id at a time.
                Map<Integer, Integer> uniqueRules = new HashMap<Integer, Integer>();
                for (Integer rule : rules) {
                    try {
                        uniqueRules.put(rule, rule);
                    } catch (Exception e) {

                    }
                }

                // -1, -2 and -3 are catch-all rules; an event covered by one of them is switched off individually
                for (Map.Entry<Integer, Integer> entry : uniqueRules.entrySet()) {
                    int rule = entry.getKey();
                    if (-1 == rule || -2 == rule || -3 == rule) {
                        // For example, [-2, 15000, 500] stores -2 at 100, 15000 at 0 because -2 is
                        // present, and 500 at 100 because -1 is absent. Then decide(12000) samples
                        // through -2, while decide(15000) never does.
                        super.putRule(rule, 100);
                    } else if (rule > 20000 && uniqueRules.get(-3) != null) {
                        super.putRule(rule, 0);
                    } else if (rule > 10000 && uniqueRules.get(-2) != null) {
                        super.putRule(rule, 0);
                    } else if (uniqueRules.get(-1) != null) {
                        super.putRule(rule, 0);
                    } else {
                        super.putRule(rule, 100);
                    }
                }
            }
        }

    }

    @Override
    public SampleResult decide(int eventId) {
        synchronized(lock) {
            SampleResult result = null;
            String eventString = "" + eventId;
            // Unlike the inherited decide, this one reports a whitelisted id as not sampled.
            if (whitelist != null && whitelist.contains(eventId)) {
                result = new SampleResult();
                result.setSampled(false);

            } else {
                result = super.decide(eventId);
                // An id that matched no rule is not sampled, so when no rules are set nothing is
                // sampled.
                if (result.isIgnored()) {
                    result.setSampled(false);
                }
            }
            return result;
        }
    }

    
}
