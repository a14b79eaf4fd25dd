/*
 * Stands in for the shop's server behind the app's "/Apps123/<action>.action" calls: members and
 * their card, points, pre-deposit and coupons; the micro-mall's banners, products and orders; the
 * branches, the merchant, its team and its messages. The state lives in memory, seeded from
 * stubs/shop-seed.json. ShopServer carries the calls here over HTTP.
 */
package shopserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Shop {

	private final String seed;
	private JSONObject db;

	Shop(String seed) throws JSONException {
		this.seed = seed;
		reset();
	}

	/** Back to the seed: everything done since is forgotten. */
	synchronized void reset() {
		try {
			db = new JSONObject(seed);
			for (JSONObject product : each("products")) {
				JSONArray images = product.getJSONArray("images");
				JSONArray imageVOs = new JSONArray();
				for (int i = 0; i < images.length(); i++) {
					imageVOs.put(new JSONObject().put("id", product.getString("id") + "-" + (i + 1))
							.put("imageURL", images.getString(i)).put("title", product.getString("productName"))
							.put("enable", true).put("version", 1).put("activationTime", "").put("appProductVO", "")
							.put("createDate", "").put("createName", "").put("modifyName", "").put("modifyTime", ""));
				}
				product.put("imageArrList", images).put("productImageVOList", imageVOs);
			}
		} catch (JSONException e) {
			throw new IllegalStateException("bad seed", e);
		}
	}

	/** The colour (RRGGBB) the seed gives an image, or null. */
	synchronized String colour(String image) {
		return db.optJSONObject("colours").optString(image, null);
	}

	/** The reply to one action, or null when there is no such action. */
	synchronized Object act(String action, Map<String, String> p) throws JSONException {
		JSONObject rules = db.getJSONObject("rules");
		JSONObject member = find("members", "id", p.get("memberId"));
		switch (action) {
		case "wechat_getMicroMartByCustomizetabId":
			return db.getJSONArray("banners");
		case "tabs_getPhotoInfoTabCategory":
			return db.getJSONArray("categories");
		case "tabs_getZXProductListByCategory": {
			List<JSONObject> found = new ArrayList<JSONObject>();
			boolean recommended = "1".equals(p.get("recommend"));
			for (JSONObject product : each("products")) {
				if ((!recommended || product.getBoolean("recommend") && product.getBoolean("onSale"))
						&& (empty(p.get("categoryCode")) || product.getString("categoryCode").equals(p.get("categoryCode")))) {
					found.add(product);
				}
			}
			return page(found, p, "pageInfoList");
		}
		case "tabs_getZXProductDetail": {
			JSONObject product = find("products", "id", p.get("productId"));
			return product != null ? product : fail("商品不存在");
		}
		case "tabs_getZXProductList": {
			JSONArray onSale = new JSONArray();
			for (String id : split(p.get("productIds"))) {
				JSONObject product = find("products", "id", id);
				if (product != null && product.getBoolean("onSale")) {
					onSale.put(product);
				}
			}
			return onSale;
		}
		case "tabs_saveZXOrder":
			return saveOrder(p);
		case "tabs_getZXOrderList": {
			List<JSONObject> orders = new ArrayList<JSONObject>();
			for (JSONObject order : each("orders")) {
				if (order.getString("memberId").equals(p.get("memberId"))) {
					orders.add(0, order);
				}
			}
			JSONObject result = page(orders, p, "pageList");
			int size = db.getInt("pageSize");
			return result.put("startIndex", (result.getInt("current") - 1) * size).put("pageCount", size)
					.put("pages", (orders.size() + size - 1) / size).put("status", true).put("reason", "")
					.put("req", "").put("params", new JSONObject());
		}
		case "tabs_getZXOrderDetail": {
			JSONObject order = find("orders", "id", p.get("orderId"));
			return order != null ? order : fail("订单不存在");
		}
		case "tabs_updateZXOrderStatus": {
			JSONObject order = find("orders", "id", p.get("orderId"));
			int status = Integer.parseInt(p.getOrDefault("status", "0"));
			if (order == null) {
				return fail("订单不存在");
			} else if (order.getInt("status") == 5) {
				return fail("订单已取消");
			} else if (status == 5 && order.getInt("status") >= 3) {
				return fail("订单已发货，不能取消");
			}
			order.put("status", status).put("modifyTime", now()).put("cancelDate", status == 5 ? now() : "");
			return ok();
		}
		case "tabs_memberLogin": {
			String name = p.get("userName");
			for (JSONObject m : each("members")) {
				if (!empty(name) && (name.equals(m.getString("mobilePhone")) || name.equals(m.getString("email"))
						|| name.equals(m.getString("cardNo")))) {
					return m.getString("password").equals(p.get("password"))
							? ok().put("id", m.getString("id")).put("userName", m.getString("surname"))
							: fail("密码错误");
				}
			}
			return fail("用户不存在");
		}
		case "mctab_regElectronicsMember":
			return register(p, rules);
		case "tabs_getMember":
			if (member == null) {
				return fail("会员不存在");
			}
			JSONObject shown = new JSONObject(member.toString());
			shown.remove("password");
			return shown;
		case "tabs_updateMember":
			if (member == null) {
				return fail("会员不存在");
			}
			for (String key : new String[] {"surname", "email", "mobilePhone", "headPortrait", "background"}) {
				String value = p.get(key);
				if (value != null) {
					JSONObject holder = find("members", key, value);
					if (key.equals("mobilePhone") && holder != null && holder != member) {
						return fail("该手机号已注册");
					}
					member.put(key, value);
				}
			}
			return ok();
		case "tabs_updatePassword":
			if (member == null || !member.getString("password").equals(p.get("oldPassword"))) {
				return fail("原密码错误");
			}
			return setPassword(member, p.get("newPassword"));
		case "tabs_forgetPassword": {
			JSONObject m = find("members", "mobilePhone", p.get("mobilePhone"));
			if (m == null || !m.getString("email").equalsIgnoreCase(String.valueOf(p.get("email")))) {
				return fail("手机号与邮箱不符");
			}
			return setPassword(m, p.get("password"));
		}
		case "mctab_getElectronicsCard":
			return db.getJSONObject("card");
		case "mctab_getPreExisting":
			return db.getString("appID").equals(p.get("appId")) ? rules : fail("未知应用");
		case "mctab_changeScore": {
			int convert = rules.getInt("convertScore");
			int score;
			try {
				score = Integer.parseInt(p.get("score").trim());
			} catch (RuntimeException e) {
				return fail("请输入要兑换的积分");
			}
			if (member == null) {
				return fail("会员不存在");
			} else if (score < convert) {
				return fail("兑换积分不能少于" + convert);
			} else if (score > member.getInt("score")) {
				return fail("积分不足");
			}
			addScore(member, -score, "积分兑换");
			addMoney(member, score / (double) convert, "积分兑换");
			return ok().put("score", member.getInt("score")).put("preMoney", member.getString("preMoney"));
		}
		case "mctab_getSignCount":
			if (member == null) {
				return fail("会员不存在");
			}
			return new JSONObject().put("count", rules.getInt("signInsPerDay") - signsToday(member))
					.put("background", rules.getString("signBackground")).put("giveScore", rules.getInt("signInScore"));
		case "mctab_memberSignIn": {
			if (member == null) {
				return fail("会员不存在");
			}
			int signs = signsToday(member);
			if (signs >= rules.getInt("signInsPerDay")) {
				return fail("今天已签到");
			}
			member.put("signDate", LocalDate.now().toString()).put("signs", signs + 1);
			addScore(member, rules.getInt("signInScore"), "每日签到");
			return ok().put("giveScore", String.valueOf(rules.getInt("signInScore"))).put("score", member.getInt("score"));
		}
		case "mctab_getMoneyRecord":
			return page(records(p), p, "carMemberPageInfolist");
		case "mctab_getTotalRecord": {
			double added = 0;
			double spent = 0;
			for (JSONObject record : records(p)) {
				double amount = Double.parseDouble(record.getString("amount"));
				added += Math.max(amount, 0);
				spent -= Math.min(amount, 0);
			}
			boolean money = "1".equals(p.get("type"));
			return new JSONObject().put("addScore", number(added, money)).put("lessScore", number(spent, money));
		}
		case "mctab_getSimpleCouponToMemberCoupon":
		case "mctab_getMemberCouponByPager": {
			String status = action.equals("mctab_getMemberCouponByPager") ? p.getOrDefault("status", "1") : "0";
			List<JSONObject> coupons = new ArrayList<JSONObject>();
			for (JSONObject held : each("memberCoupons")) {
				if (held.getString("memberId").equals(p.get("memberId")) && String.valueOf(held.getInt("status")).equals(status)) {
					coupons.add(coupon(held));
				}
			}
			return page(coupons, p, "integrallist");
		}
		case "mctab_getMemberCoupon": {
			JSONObject held = find("memberCoupons", "id", p.get("id"));
			return held != null ? coupon(held) : fail("优惠券不存在");
		}
		case "mctab_editMemberCoupon": {
			JSONObject held = find("memberCoupons", "id", p.get("id"));
			if (held == null) {
				return fail("优惠券不存在");
			} else if (held.getInt("status") != 0) {
				return fail("该优惠券已使用");
			}
			held.put("status", 1);
			return ok();
		}
		case "mctab_searchBranchInfo": {
			List<JSONObject> found = new ArrayList<JSONObject>();
			String city = p.getOrDefault("cityId", "0");
			String name = p.getOrDefault("branchName", "");
			for (JSONObject branch : each("branches")) {
				if ((city.equals("0") || city.equals(branch.getString("cityId"))) && branch.getString("branchName").contains(name)) {
					found.add(branch);
				}
			}
			return page(found, p, "pageInfolist");
		}
		case "mctab_getExistCitys": {
			JSONArray cities = new JSONArray();
			for (JSONObject city : each("cities")) {
				if (find("branches", "cityId", city.getString("id")) != null) {
					cities.put(city);
				}
			}
			return cities;
		}
		case "tabs_getAboutMerchant":
			return db.getJSONObject("merchant");
		case "tabs_getMessageCenterList":
			return page(each("messages"), p, "pageList");
		case "tabs_deleteMessageCenter": {
			JSONArray messages = db.getJSONArray("messages");
			for (int i = 0; i < messages.length(); i++) {
				if (messages.getJSONObject(i).getString("id").equals(p.get("id"))) {
					messages.remove(i);
					return ok();
				}
			}
			return fail("消息不存在");
		}
		case "tabs_getAboutTeamList":
			return page(each("team"), p, "pageList");
		default:
			return null;
		}
	}

	private JSONObject register(Map<String, String> p, JSONObject rules) throws JSONException {
		String phone = p.get("mobilePhone");
		if (empty(phone) || empty(p.get("password"))) {
			return fail("手机号和密码不能为空");
		} else if (find("members", "mobilePhone", phone) != null) {
			return fail("该手机号已注册");
		}
		String id = nextId("members");
		int number = Integer.parseInt(id);
		JSONObject member = new JSONObject().put("id", id).put("surname", p.getOrDefault("surname", ""))
				.put("mobilePhone", phone).put("email", p.getOrDefault("email", "")).put("password", p.get("password"))
				.put("cardNo", String.format("88%06d", number)).put("level", "普通会员").put("score", 0)
				.put("preMoney", "0.00").put("invitationCode", String.format("QH%04d", number)).put("headPortrait", "")
				.put("background", db.getJSONObject("card").getString("background"));
		db.getJSONArray("members").put(member);
		for (JSONObject coupon : each("coupons")) {
			db.getJSONArray("memberCoupons").put(new JSONObject().put("id", nextId("memberCoupons")).put("memberId", id)
					.put("couponId", coupon.getString("id")).put("status", 0));
		}
		JSONObject inviter = find("members", "invitationCode", p.get("invitation"));
		if (inviter != null && inviter != member) {
			addScore(inviter, rules.getInt("inviteScore"), "邀请好友");
		}
		return ok().put("id", id).put("userName", member.getString("surname"));
	}

	private JSONObject saveOrder(Map<String, String> p) throws JSONException {
		List<String> ids = split(p.get("productIds"));
		List<String> amounts = split(p.get("amount"));
		if (ids.isEmpty()) {
			return fail("购物车是空的");
		}
		JSONArray items = new JSONArray();
		double total = 0;
		for (int i = 0; i < ids.size(); i++) {
			JSONObject product = find("products", "id", ids.get(i));
			if (product == null || !product.getBoolean("onSale")) {
				return fail("商品已下架：" + (product == null ? ids.get(i) : product.getString("productName")));
			}
			int amount = i < amounts.size() ? Integer.parseInt(amounts.get(i)) : 1;
			double price = Double.parseDouble(product.getString("price"));
			total += price * amount;
			items.put(new JSONObject().put("amount", amount).put("productCode", product.getString("productCode"))
					.put("productName", product.getString("productName")).put("productType", "1")
					.put("productId", product.getString("id")).put("price", price)
					.put("productImageVOList", product.getJSONArray("productImageVOList")));
		}
		String id = nextId("orders");
		String orderNO = "ZX" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id;
		String name = p.getOrDefault("personName", "");
		String subject = items.getJSONObject(0).getString("productName") + (items.length() > 1 ? " 等" : "");
		JSONObject order = new JSONObject().put("id", id).put("orderNO", orderNO).put("memberId", p.getOrDefault("memberId", ""))
				.put("status", 1).put("payStatus", 0).put("payType", "货到付款").put("totalMoney", Math.round(total * 100) / 100.0)
				.put("payMoney", number(total, true)).put("personName", name)
				.put("personMobilePhone", p.getOrDefault("personMobilePhone", "")).put("personAddress", p.getOrDefault("personAddress", ""))
				.put("postCode", p.getOrDefault("postCode", "")).put("personEmail", "").put("personSex", "").put("personTel", "")
				.put("bookingPeople", name).put("createName", name).put("createDate", now()).put("cancelDate", "")
				.put("activationTime", "").put("enable", true).put("expressNO", "").put("microMartId", "")
				.put("modifyName", "").put("modifyTime", "").put("payDate", "").put("payIDS", "").put("version", 1)
				.put("productType", "1").put("productvo", "").put("projectId", p.getOrDefault("projectId", ""))
				.put("projectName", db.getJSONObject("merchant").getString("name")).put("remark", "").put("sequence", id)
				.put("subject", subject).put("productOrderVOList", items);
		db.getJSONArray("orders").put(order);
		return ok().put("orderNO", orderNO);
	}

	private JSONObject setPassword(JSONObject member, String password) throws JSONException {
		if (empty(password)) {
			return fail("新密码不能为空");
		}
		member.put("password", password);
		return ok();
	}

	private int signsToday(JSONObject member) {
		return LocalDate.now().toString().equals(member.optString("signDate")) ? member.optInt("signs") : 0;
	}

	private void addScore(JSONObject member, int points, String remark) throws JSONException {
		member.put("score", member.getInt("score") + points);
		record(member, 2, (points < 0 ? "" : "+") + points, remark);
	}

	private void addMoney(JSONObject member, double money, String remark) throws JSONException {
		member.put("preMoney", number(Double.parseDouble(member.getString("preMoney")) + money, true));
		record(member, 1, (money < 0 ? "" : "+") + number(money, true), remark);
	}

	private void record(JSONObject member, int type, String amount, String remark) throws JSONException {
		db.getJSONArray("records").put(new JSONObject().put("id", nextId("records")).put("memberId", member.getString("id"))
				.put("type", type).put("amount", amount).put("remark", remark).put("createDate", now()));
	}

	/** The member's records of the asked type (points when none is asked), newest first. */
	private List<JSONObject> records(Map<String, String> p) throws JSONException {
		List<JSONObject> records = new ArrayList<JSONObject>();
		for (JSONObject record : each("records")) {
			if (record.getString("memberId").equals(p.get("memberId")) && record.getString("type").equals(p.getOrDefault("type", "2"))) {
				records.add(0, record);
			}
		}
		return records;
	}

	private JSONObject coupon(JSONObject held) throws JSONException {
		return new JSONObject().put("id", held.getString("id")).put("status", held.getInt("status"))
				.put("simpleCouponVO", find("coupons", "id", held.getString("couponId")));
	}

	/** The asked page (current, from 1) of the rows, with the number of rows in all (count). */
	private JSONObject page(List<JSONObject> rows, Map<String, String> p, String listName) throws JSONException {
		int size = db.getInt("pageSize");
		int current = Math.max(1, Integer.parseInt(p.getOrDefault("current", "1")));
		JSONArray list = new JSONArray();
		for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) {
			list.put(rows.get(i));
		}
		return new JSONObject().put("current", current).put("count", rows.size()).put(listName, list);
	}

	private List<JSONObject> each(String table) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray array = db.optJSONArray(table);
		for (int i = 0; i < array.length(); i++) {
			rows.add(array.optJSONObject(i));
		}
		return rows;
	}

	private JSONObject find(String table, String key, String value) {
		for (JSONObject row : each(table)) {
			if (value != null && value.equals(row.optString(key))) {
				return row;
			}
		}
		return null;
	}

	private String nextId(String table) {
		int last = 0;
		for (JSONObject row : each(table)) {
			last = Math.max(last, Integer.parseInt(row.optString("id")));
		}
		return String.valueOf(last + 1);
	}

	private static List<String> split(String list) {
		List<String> parts = new ArrayList<String>();
		for (String part : empty(list) ? new String[0] : list.split(",")) {
			parts.add(part.trim());
		}
		return parts;
	}

	private static String number(double value, boolean money) {
		return money ? String.format(Locale.ROOT, "%.2f", value) : String.valueOf(Math.round(value));
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static boolean empty(String text) {
		return text == null || text.trim().isEmpty();
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("status", 1);
	}

	private static JSONObject fail(String reason) throws JSONException {
		return new JSONObject().put("status", 0).put("reason", reason);
	}
}
