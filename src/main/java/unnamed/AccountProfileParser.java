/*
 * Builds an AccountProfile from the JSON reply for the user's own profile. unpackData expects an
 * object with a data member, creates a fresh profile, and fillAccount applies the shared contact
 * parsing from ContactJsonParser before setting account-only keys one at a time. Each key sits in
 * its own try block, so a missing or mistyped value is printed and skipped without stopping the
 * others. The settings block also writes a notification flag into the AccountState given to the
 * constructor, beside the returned profile.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;

import com.alibaba.mobileim.channel.itf.JsonPacker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自己个人profile
 */
class AccountProfileParser extends ContactJsonParser implements JsonPacker {

    private final static String TAG = AccountProfileParser.class.getSimpleName();
    private AccountProfile accountInfo;//自己的profile
    private AccountState egoAccount;

    protected AccountProfileParser(AccountState egoAccount) {
        this.egoAccount = egoAccount;
    }

    /**
     * Returns 0 on success and -1 for a null string, malformed JSON or a top-level object without
     * a data object; getAccount holds the profile from the last successful call.
     */
    @Override
    public int unpackData(String jsonString) {
        try {
            if (jsonString != null) {
                JSONObject object = new JSONObject(jsonString);
                JSONObject data = object.getJSONObject("data");
                accountInfo = new AccountProfile();

                try {
                    if (data.has("bg_image")) {
                        accountInfo.setBgImg(data.getString("bg_image"));
                    }
                } catch (JSONException e) {
                    Logger3.w(TAG, e);
                }

                fillAccount(accountInfo, data);
                return 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public String packData() {
        return null;
    }

    public AccountProfile getAccount() {
        return accountInfo;
    }

    /**
     * 解析账号下的contactImpl
     */
    private void fillAccount(AccountProfile account, JSONObject jsonObject) {
        // Shared contact fields are parsed first, and the account-specific keys below are then set
        // on the same object.
        super.parseContactFields(account, jsonObject);

        // Filled from verify_flag and the settings block and attached at the end; any flag that is
        // not read stays 0.
        AccountSettingsImpl settings = new AccountSettingsImpl();

        //地址信息
        try {
            if (jsonObject.has("country")) {
                account.setCountry(jsonObject.getString("country"));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            if (jsonObject.has("province")) {
                account.setProvince(jsonObject.getString("province"));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            if (jsonObject.has("city")) {
                account.setCity(jsonObject.getString("city"));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        try {
            if (jsonObject.has("district")) {
                account.setDistrict(jsonObject.getString("district"));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        //手机号
        try {
            // Read without a has check, so a missing phone_num throws, prints a stack trace and
            // leaves the phone number null.
            account.setPhoneNum(jsonObject.getString("phone_num"));
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        try {
            if (jsonObject.has("md5_phone")) {
                account.setMd5Phone(jsonObject.getString("md5_phone"));
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        try {
            // A missing verify_flag likewise leaves the friend-verify flag at 0.
            settings.setVerifyFlag(jsonObject.getInt("verify_flag"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (jsonObject.has("shop_name")) {
                String shopName = jsonObject.getString("shop_name");
                // The shop name may hold HTML markup or entities. fromHtml reduces it to plain
                // text, so "A&amp;B" becomes "A&B".
                Spanned spanted = Html.fromHtml(shopName);
                account.setShopName(spanted.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (jsonObject.has("shop_url")) {
                account.setShopUrl(jsonObject.getString("shop_url"));
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        //卖家信誉
        try {
            // seller_rank and buyer_rank are also read without a has check; a missing or
            // non-numeric value is printed and the inherited rank is left untouched.
            account.setSellerRank(jsonObject.getLong("seller_rank"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (jsonObject.has("seller_rank_image")) {
                account.setSellerRankImg(jsonObject.getString("seller_rank_image"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            account.setBuyerRank(jsonObject.getLong("buyer_rank"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (jsonObject.has("buyer_rank_image")) {
                account.setBuyerRankImg(jsonObject.getString("buyer_rank_image"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (jsonObject.has("identity")) {
                account.setUserIdentity(jsonObject.getInt("identity"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (jsonObject.has("ali_clerk_flag")) {
                account.setIsAliEmployee(jsonObject.getString("ali_clerk_flag"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (jsonObject.has("seller_channel")) {
                account.setSellerChannel(jsonObject.getInt("seller_channel"));
                Logger3.d("devtag", "get seller_Channel:" + jsonObject.getInt("seller_channel"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject.has("settings")) {
            try {
                JSONObject jsonObj = jsonObject.getJSONObject("settings");
                // Both settings keys must be readable: if either getInt throws, neither the
                // notification flag nor the logistics flag is applied.
                int receiveWwPcOL = jsonObj.getInt("receiveWwPcOL");
                int logisticsalalrm = jsonObj.getInt("logis");
                // Only exactly 1 turns PC-online notifications on, so 0 or 2 both give false; this
                // is stored in the shared AccountState, not in the returned profile.
                boolean receiveNotifyMsg = receiveWwPcOL == 1 ? true : false;
                egoAccount.setNotifyMsgWhenPCWWOnline(receiveNotifyMsg);
                settings.setLogisticsAlarmFlag(logisticsalalrm);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs after every key has been tried, even without a settings block, so getSettings is
        // not null after a successful parse.
        account.setSettings(settings);
    }
}
