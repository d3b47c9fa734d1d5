package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Delivery addresses of the signed-in user (its "addresses" array) and the division lists of the data file. */
class AddressApis {

    private final ApiServer server;
    private int nextId = 1;

    AddressApis(ApiServer server) {
        this.server = server;
        server.api("com.taobao.mtop.deliver.getAddressList", this::list);
        server.api("com.taobao.mtop.deliver.getAddressById", req -> detail(find(req.login(), req.str("deliverId"))));
        server.api("com.taobao.mtop.deliver.createAddress", this::create);
        server.api("com.taobao.mtop.deliver.editAddress", req -> {
            fill(find(req.login(), req.str("deliverId")), req);
            return new JsonObject();
        });
        server.api("com.taobao.mtop.deliver.deleteAddress", req -> {
            JsonArray addresses = addresses(req.login());
            addresses.remove(find(req.login(), req.str("deliverId")));
            return new JsonObject();
        });
        server.api("com.taobao.mtop.deliver.editAddressStatus", req -> {
            JsonObject chosen = find(req.login(), req.str("deliverId"));
            for (JsonElement address : addresses(req.login())) {
                address.getAsJsonObject().addProperty("default", address == chosen);
            }
            return new JsonObject();
        });
        server.api("com.taobao.mtop.deliver.getProvince", req -> {
            List<Map<String, String>> provinces = new ArrayList<Map<String, String>>();
            for (JsonElement province : server.data.getAsJsonArray("provinces")) {
                provinces.add(division(province.getAsJsonObject(), null));
            }
            return Map.of("province", provinces);
        });
        server.api("com.taobao.mtop.deliver.getDivisionChild", req -> {
            JsonObject parent = path(server.data.getAsJsonArray("provinces"), req.str("divisionCode"), new ArrayList<JsonObject>());
            if (parent == null) {
                throw new ApiServer.ApiError("DIVISION_NOT_EXIST", "地区不存在");
            }
            List<Map<String, String>> children = new ArrayList<Map<String, String>>();
            for (JsonElement child : parent.getAsJsonArray("divisions")) {
                JsonObject division = child.getAsJsonObject();
                children.add(division(division, division.has("divisions") ? "0" : "1"));
            }
            return Map.of("childDivision", children);
        });
    }

    static JsonArray addresses(JsonObject user) {
        if (!user.has("addresses")) {
            user.add("addresses", new JsonArray());
        }
        return user.getAsJsonArray("addresses");
    }

    private static JsonObject find(JsonObject user, String deliverId) {
        for (JsonElement address : addresses(user)) {
            if (address.getAsJsonObject().get("addressId").getAsString().equals(deliverId)) {
                return address.getAsJsonObject();
            }
        }
        throw new ApiServer.ApiError("ADDRESS_NOT_EXIST", "收货地址不存在");
    }

    private Object list(ApiServer.Request req) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (JsonElement element : addresses(req.login())) {
            JsonObject address = element.getAsJsonObject();
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("deliverId", address.get("addressId").getAsString());
            row.put("fullName", address.get("name").getAsString());
            row.put("addressDetail", address.get("address").getAsString());
            row.put("province", address.get("province").getAsString());
            row.put("city", address.get("city").getAsString());
            row.put("area", address.get("area").getAsString());
            row.put("status", isDefault(address) ? "1" : "0");
            list.add(row);
        }
        return Map.of("addressList", list);
    }

    private static boolean isDefault(JsonObject address) {
        return address.has("default") && address.get("default").getAsBoolean();
    }

    private static Map<String, String> detail(JsonObject address) {
        Map<String, String> detail = new LinkedHashMap<String, String>();
        detail.put("fullName", address.get("name").getAsString());
        detail.put("mobile", address.get("mobile").getAsString());
        detail.put("post", address.get("post").getAsString());
        detail.put("addressDetail", address.get("address").getAsString());
        detail.put("status", isDefault(address) ? "1" : "0");
        detail.put("province", address.get("province").getAsString());
        detail.put("city", address.get("city").getAsString());
        detail.put("area", address.get("area").getAsString());
        detail.put("divisionCode", address.get("divisionCode").getAsString());
        return detail;
    }

    private Object create(ApiServer.Request req) {
        JsonArray addresses = addresses(req.login());
        JsonObject address = new JsonObject();
        address.addProperty("addressId", "A" + nextId++);
        fill(address, req);
        address.addProperty("default", addresses.size() == 0);
        addresses.add(address);
        return Map.of("deliverId", address.get("addressId").getAsString());
    }

    // the fields of a create or edit request; the division code names the area, its parents the city and province
    private void fill(JsonObject address, ApiServer.Request req) {
        if (req.str("fullName") == null || req.str("fullName").trim().isEmpty()) {
            throw new ApiServer.ApiError("FULLNAME_IS_NULL", "收货人姓名不能为空");
        }
        List<JsonObject> path = new ArrayList<JsonObject>();
        if (path(server.data.getAsJsonArray("provinces"), req.str("divisionCode"), path) == null) {
            throw new ApiServer.ApiError("DIVISION_NOT_EXIST", "地区不存在");
        }
        address.addProperty("name", req.str("fullName"));
        address.addProperty("mobile", req.str("mobile"));
        address.addProperty("post", req.str("post") == null ? "" : req.str("post"));
        address.addProperty("address", req.str("addressDetail"));
        address.addProperty("divisionCode", req.str("divisionCode"));
        String[] keys = {"province", "city", "area"};
        for (int i = 0; i < keys.length; i++) {
            address.addProperty(keys[i], i < path.size() ? path.get(i).get("name").getAsString() : "");
        }
    }

    // the division of that code, with the divisions above it (and itself) added to path
    private static JsonObject path(JsonArray divisions, String code, List<JsonObject> path) {
        if (divisions == null || code == null) {
            return null;
        }
        for (JsonElement element : divisions) {
            JsonObject division = element.getAsJsonObject();
            path.add(division);
            if (division.get("code").getAsString().equals(code)
                    || path(division.getAsJsonArray("divisions"), code, path) != null) {
                return path.get(path.size() - 1);
            }
            path.remove(path.size() - 1);
        }
        return null;
    }

    private static Map<String, String> division(JsonObject division, String isLeaf) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put("divisionCode", division.get("code").getAsString());
        row.put("divisionName", division.get("name").getAsString());
        if (isLeaf != null) {
            row.put("isLeaf", isLeaf);
        }
        return row;
    }
}
