/*
 * Parses a profile response of the form {code, data} into a new ContactInfoImpl, which callers
 * read through getProfileContact after unpackData returns 0. A missing or malformed top-level body
 * gives -1, and any code other than 200 is returned as is. Inside data, user_nick must be read
 * before the object is created. Each optional key is copied only when present, with -1 written for
 * a missing vip_level and 2 for a missing pub_follow_flag. Failures inside data are only logged,
 * so unpackData still returns 0, and the inherited parseContactFields then runs on the same
 * object.
 */
package unnamed;

import android.text.Html;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.itf.JsonPacker;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileContactPacker extends ContactJsonParser implements JsonPacker {

    private static final String TAG = ProfileContactPacker.class.getSimpleName();
    /**
     * Stays null until unpackData reads user_nick; a failure at that key leaves it null even
     * though unpackData returns 0.
     */
    private ContactInfoImpl profileContact;


    protected ProfileContactPacker() {
    }

    @Override
    public String packData() {
        return null;
    }

    public ContactInfoImpl getProfileContact(){
        return profileContact;
    }

    @Override
    public int unpackData(String result) {
        // A null response gives -1 before any parsing.
        if(result == null) return -1;
        try {
            // The raw response is logged only when IMChannel.DEBUG is set.
            if (IMChannel.DEBUG)
                Logger3.i(TAG,"ContactInfoPacker result:"+result);
            JSONObject o = new JSONObject(result);
            if (o == null) return -1;
            // A missing or non-numeric code throws into the outer catch and gives -1. Example:
            // {"code":404} returns 404 without reading data.
            int code = o.getInt("code");
            if(code!=200)
                return code;
            // A missing data object also throws into the outer catch and gives -1.
            JSONObject data = o.getJSONObject("data");
            // 以下字段解析失败只记录日志，仍返回成功
            try {
                // Read before the contact is created, so a missing user_nick skips all fields,
                // leaves profileContact null and still ends in a return of 0.
                String tbId  = data.getString("user_nick");
                AccountUtils.tbIdToHupanId(tbId);
                profileContact = new ContactInfoImpl();
                try {
                    if(data.has("bg_image"))
                        profileContact.setBgImg(data.getString("bg_image"));
                    if(data.has("identity"))
                        profileContact.setUserIdentity(data.getInt("identity"));
                    if(data.has("ali_clerk_flag"))
                        profileContact.setIsAliEmployee(data.getString("ali_clerk_flag"));
                    if (data.has("shop_name")) {
                        // Html.fromHtml decodes markup and entities in the shop name, so "A&amp;B"
                        // is stored as "A&B".
                        String shopNameValue = Html.fromHtml(data.getString("shop_name")).toString();
                        profileContact.setShopName(shopNameValue);
                    }
                    // When present the level is stored as read; when absent -1 is written, which
                    // keeps a missing level apart from level 0.
                    if (data.has("vip_level")) {
                        int vipLevelValue = data.getInt("vip_level");
                        profileContact.setVipLevel(vipLevelValue);
                    }else{
                        profileContact.setVipLevel(-1);
                    }
                    if (data.has("shop_url")) {
                        String shopUrlValue = data.getString("shop_url");
                        profileContact.setShopUrl(shopUrlValue);
                    }

                    // Each key below is copied only when present; an absent key leaves the field
                    // at its Java default, 0 for numbers or null for strings.
                    if (data.has("buyer_rank")) {
                        long buyerRankValue = data.getLong("buyer_rank");
                        profileContact.setBuyerRank(buyerRankValue);
                    }

                    if (data.has("buyer_rank_image")) {
                        String buyerImgValue = data.getString("buyer_rank_image");
                        profileContact.setBuyerImg(buyerImgValue);
                    }

                    if (data.has("seller_rank")) {
                        long sellerRankValue = data.getLong("seller_rank");
                        profileContact.setSellerRank(sellerRankValue);
                    }

                    if (data.has("seller_good_percent")) {
                        String sellerPraiseRateValue = data.getString("seller_good_percent");
                        profileContact.setSellerPraiseRate(sellerPraiseRateValue);
                    }

                    if (data.has("seller_rank_image")) {
                        String sellerRankImageValue = data
                                .getString("seller_rank_image");
                        profileContact.setSellerRankImage(sellerRankImageValue);
                    }

                    // The merch_*, service_* and consign_* keys feed the description, service and
                    // delivery setters, each as score, flag and rate.
                    if (data.has("merch_score")) {
                        String descScorelevelValue = data.getString("merch_score");
                        profileContact.setDescriptionScore(descScorelevelValue);
                    }

                    if (data.has("merch_flag")) {
                        int descFlagValue = data.getInt("merch_flag");
                        profileContact.setDescriptionFlag(descFlagValue);
                    }

                    if (data.has("merch_gap")) {
                        String descRateValue = data.getString("merch_gap");
                        profileContact.setDescriptionRate(descRateValue);
                    }

                    if (data.has("service_score")) {
                        String serviceScorelevelValue = data.getString("service_score");
                        profileContact.setServiceScore(serviceScorelevelValue);
                    }

                    if (data.has("service_flag")) {
                        int serviceFlagValue = data.getInt("service_flag");
                        profileContact.setServiceFlag(serviceFlagValue);
                    }

                    if (data.has("service_gap")) {
                        String serviceRateValue = data.getString("service_gap");
                        profileContact.setServiceRate(serviceRateValue);
                    }

                    if (data.has("consign_score")) {
                        String deliveryScorelevelValue = data.getString("consign_score");
                        profileContact.setDeliveryScore(deliveryScorelevelValue);
                    }

                    if (data.has("consign_flag")) {
                        int deliveryFlagValue = data.getInt("consign_flag");
                        profileContact.setDeliveryFlag(deliveryFlagValue);
                    }

                    if (data.has("consign_gap")) {
                        String deliveryRateValue = data.getString("consign_gap");
                        profileContact.setDeliveryRate(deliveryRateValue);
                    }

                    if (data.has("pub_nick")) {
                        String pubAccountName = data.getString("pub_nick");
                        profileContact.setPubAccountName(pubAccountName);
                    }

                    if (data.has("pub_desc")) {
                        String pubAccountContent = data.getString("pub_desc");
                        profileContact.setPubAccountContent(pubAccountContent);
                    }

                    if (data.has("pub_id")) {
                        long pubAccountId = data.getLong("pub_id");
                        profileContact.setPubAccountId(pubAccountId);
                    }

                    // Unlike the keys around it, a missing follow flag writes 2 instead of leaving
                    // 0.
                    if (data.has("pub_follow_flag")) {
                        int pubAccountFollowFlag = data.getInt("pub_follow_flag");
                        profileContact.setPubAccountFollowFlag(pubAccountFollowFlag);
                    } else {
                        profileContact.setPubAccountFollowFlag(2);
                    }

                    // Kept as epoch milliseconds; ContactInfoImpl formats it as yyyy-MM-dd when
                    // read.
                    if (data.has("shop_create_time")) {
                        long shopCreateTime = data.getLong("shop_create_time");
                        profileContact.setShopCreateTime(shopCreateTime);
                    }

                    if (data.has("shop_buyer_relation")) {
                        Integer shopBuyerRelation = data.getInt("shop_buyer_relation");
                        profileContact.setShopBuyerRelation(shopBuyerRelation);
                    }
                    // Raw integer discount; ContactInfoImpl divides it by 100 when building the
                    // benefit text, so 850 shows as 8.5.
                    if (data.has("shop_buyer_discount")) {
                        Integer shopBuyerDiscount = data.getInt("shop_buyer_discount");
                        profileContact.setShopBuyerDiscount(shopBuyerDiscount);
                    }
                    if (data.has("shop_buyer_point")) {
                        String shopBuyerPoint = data.getString("shop_buyer_point");
                        profileContact.setShopBuyerPoint(shopBuyerPoint);
                    }
                    if (data.has("shop_buyer_free_postage")) {
                        Boolean shopBuyerFreePostage = data.getBoolean("shop_buyer_free_postage");
                        profileContact.setShopBuyerFreePostage(shopBuyerFreePostage);
                    }
                } catch (JSONException e) {
                    // A value of the wrong type throws here. That skips every optional key after
                    // it but keeps the ones already set.
                    e.printStackTrace();
                }
                // Runs even when the optional block failed part way, on the same contact and data
                // object.
                parseContactFields(profileContact, data);
            } catch (JSONException e) {
                // Failures from user_nick or parseContactFields are only logged, and the method
                // still returns 0.
                Logger3.w(TAG,e);
            }
        } catch (JSONException e) {
            // Top-level parse failures, including a missing code or data, return -1.
            Logger3.w(TAG,e);
            e.printStackTrace();
            return -1;
        }
        return 0;
    }
}
