/*
 * Stand-in for the shop's backend (not part of this project): one answer per API endpoint, named
 * by the last segment of the URL. Each reads the app's form params, asks State, and builds the
 * JSON shape that the app's callers parse (maps and lists, written by ApiServer.json).
 */
package milk365.stub;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import milk365.stub.State.CartLine;
import milk365.stub.State.Coupon;
import milk365.stub.State.Order;
import milk365.stub.State.OrderLine;
import milk365.stub.State.Product;
import milk365.stub.State.Txn;
import milk365.stub.State.User;
import milk365.stub.State.Vacation;

class Handlers {

    private static final String CATEGORY_IMAGES = "https://dairyshop.example/assets/uploads/category/";
    private static final DateTimeFormatter YMD = DateTimeFormatter.ISO_LOCAL_DATE;
    private static final String NO_DATE = "0000-00-00";
    private static final String NO_STAMP = "0000-00-00 00:00:00";

    private final State s;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    Handlers(State state) {
        s = state;
        routes.put("signup", this::signup);
        routes.put("verify_otp", this::verifyOtp);
        routes.put("login", this::login);
        routes.put("change_password", this::changePassword);
        routes.put("update_profile", this::updateProfile);
        routes.put("update_address", this::updateAddress);
        routes.put("update_user_proile", this::updateUserProfile);
        routes.put("get_areas", p -> areas());
        routes.put("get_categories", p -> categories());
        routes.put("get_subcategories_categorieid", this::subCategories);
        routes.put("get_products_userid_catid", p -> products(s.products(p(p, "catid"), null), p(p, "userid")));
        routes.put("get_products", p -> products(s.products(p(p, "catid"), p(p, "subcatid")), p(p, "userid")));
        routes.put("get_topselling_products", p -> products(s.topSelling(6), p(p, "userid")));
        routes.put("cart_data", this::cartData);
        routes.put("user_cart_data", p -> obj("status", "200", "data", cart(p(p, "user_id"))));
        routes.put("delete_cart", this::deleteCart);
        routes.put("fetch_coupon", this::fetchCoupon);
        routes.put("get_user_coupons", p -> userCoupons());
        routes.put("order_place1", this::orderPlace);
        routes.put("placed_order_app", this::placedOrderApp);
        routes.put("get_orderpay_success", this::orderPaySuccess);
        routes.put("pay_money_through_wallet", this::payThroughWallet);
        routes.put("coupon_adddays", this::couponAddDays);
        routes.put("updatewalletcoupon", this::walletCoupon);
        routes.put("get_order_deatils", this::orderDetails);
        routes.put("get_wallet_history", this::walletHistory);
        routes.put("addmoney_wallet", this::addMoney);
        routes.put("razorpay", p -> obj("res", txns(p(p, "user_id"), "topup")));
        routes.put("cronwallet_add", p -> obj("res", txns(p(p, "user_id"), "system")));
        routes.put("delivery_transactions", p -> obj("res", txns(p(p, "user_id"), "delivery")));
        routes.put("set_vacation2", this::subscriptions);
        routes.put("update_vacation", this::updateVacation);
        routes.put("updated_vacation", this::setVacation);
        routes.put("remove_vacation2", this::removeVacation);
        routes.put("vacation_transaction_history", this::vacationHistory);
    }

    /** The answer for that endpoint, or null when there is no such endpoint. */
    Object answer(String endpoint, Map<String, String> params) {
        Function<Map<String, String>, Object> route = routes.get(endpoint);
        if (route == null) {
            return null;
        }
        synchronized (s) {
            s.settle(LocalDate.now());
            return route.apply(params);
        }
    }

    // ---- helpers --------------------------------------------------------------------------

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String p(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }

    static String money(double amount) {
        return BigDecimal.valueOf(State.round(amount)).stripTrailingZeros().toPlainString();
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static int count(String text, int otherwise) {
        double n = amount(text);
        return Double.isNaN(n) ? otherwise : (int) n;
    }

    /** A date the app sent as dd-MM-yyyy or yyyy-MM-dd, or null. */
    private static LocalDate date(String text) {
        for (DateTimeFormatter f : new DateTimeFormatter[] {State.DMY, YMD}) {
            try {
                return LocalDate.parse(text.trim(), f);
            } catch (RuntimeException e) {
                // try the next form
            }
        }
        return null;
    }

    private static String slug(String name) {
        return name.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static Map<String, Object> status(String status, String message) {
        return obj("status", status, "message", message);
    }

    // ---- accounts -------------------------------------------------------------------------

    private static Map<String, Object> user(User u) {
        return obj("registerid", u.id, "sname", u.name, "gmail", u.email, "snoumber", u.mobile,
                "password", u.password, "register_referral", u.referral, "register_doorno", u.doorno,
                "register_apartment", u.apartment, "register_street", u.street, "register_area", u.area,
                "register_city", u.city, "register_state", u.state, "register_country", u.country,
                "register_zip", u.zip, "register_complete_address", u.completeAddress,
                "register_wallet", money(u.wallet));
    }

    /** Area sends the number under " mobile" (with a leading space). */
    private Object signup(Map<String, String> p) {
        String mobile = p.containsKey(" mobile") ? p(p, " mobile") : p(p, "mobile");
        if (mobile.isEmpty()) {
            return status("400", "Enter Mobile Number");
        }
        return s.signup(mobile, p(p, "area")) ? status("200", "please verify otp")
                : status("400", "Phone Number Already Exist");
    }

    private Object verifyOtp(Map<String, String> p) {
        User u = s.verifyOtp(p(p, "mobile"), p(p, "otp"), p(p, "name"), p(p, "email"), p.get("password"));
        return u == null ? status("400", "Invalid OTP") : obj("status", "200", "message", "OTP Verified", "data", user(u));
    }

    private Object login(Map<String, String> p) {
        User u = s.login(p(p, "mobile"), p.getOrDefault("password", ""));
        return u == null ? status("400", "Invalid Mobile Number or Password")
                : obj("status", "200", "message", "Login Successfully", "data", user(u));
    }

    private Object changePassword(Map<String, String> p) {
        return s.changePassword(p(p, "registerid"), p.getOrDefault("opass", ""), p.get("npass"))
                ? status("200", "Success") : status("400", "Old Password Is Wrong");
    }

    private Object updateProfile(Map<String, String> p) {
        User u = s.user(p(p, "user_id"));
        if (u == null) {
            return obj("status", "400", "message", "Invalid User", "data", new ArrayList<>());
        }
        s.setAddress(u, p(p, "doorno"), p(p, "apartment"), p(p, "street"), p(p, "area"), null, p(p, "zipcode"));
        return obj("status", "200", "message", "Profile Updated Successfully", "data", List.of(obj(
                "area", u.area, "doorno", u.doorno, "apartment", u.apartment, "street", u.street, "zipcode", u.zip)));
    }

    /** ProfileAddress and Settings send the apartment under "apartmeant". */
    private Object updateAddress(Map<String, String> p) {
        User u = s.user(p(p, "user_id"));
        if (u == null) {
            return obj("status", "400", "message", "Invalid User", "data", new ArrayList<>());
        }
        String apartment = p.containsKey("apartmeant") ? p(p, "apartmeant") : p(p, "apartment");
        s.setAddress(u, p(p, "doorno"), apartment, null, p(p, "area"), p(p, "city"), p(p, "pincode"));
        return obj("status", "200", "message", "User Successfully Updated", "data", List.of(obj(
                "register_complete_address", u.completeAddress, "register_apartment", u.apartment,
                "register_area", u.area, "register_doorno", u.doorno, "register_street", u.street,
                "register_city", u.city, "register_state", u.state, "register_country", u.country,
                "register_zip", u.zip)));
    }

    private Object updateUserProfile(Map<String, String> p) {
        User u = s.user(p(p, "register_id"));
        if (u == null) {
            return obj("status", "400", "message", "Invalid User", "data", new ArrayList<>());
        }
        String mobile = p(p, "register_mobile");
        User other = s.userByMobile(mobile);
        if (!mobile.isEmpty() && other != null && other != u) {
            return obj("status", "400", "message", "Phone Number Already Exist", "data", new ArrayList<>());
        }
        u.mobile = mobile.isEmpty() ? u.mobile : mobile;
        u.name = p(p, "register_name").isEmpty() ? u.name : p(p, "register_name");
        u.email = p(p, "register_email").isEmpty() ? u.email : p(p, "register_email");
        String address = p(p, "register_complete_address");
        u.completeAddress = address.isEmpty() || address.equals(State.UNSET) ? u.completeAddress : address;
        return obj("status", "200", "message", "User Successfully Updated", "data", List.of(obj(
                "complete address", u.completeAddress, "apartment", u.apartment, "area", u.area,
                "door no", u.doorno, "street", u.street, "city", u.city, "state", u.state, "country", u.country)));
    }

    // ---- catalogue ------------------------------------------------------------------------

    private Object areas() {
        List<Object> list = new ArrayList<>();
        for (State.Area a : s.areas) {
            list.add(obj("area_id", a.id, "area_name", a.name, "area_status", "1"));
        }
        return list;
    }

    private Object categories() {
        List<Object> list = new ArrayList<>();
        for (State.Category c : s.categories) {
            list.add(obj("p_c_id", c.id, "product_category", c.name, "p_c_slug", slug(c.name),
                    "category_status", "1", "image_url", CATEGORY_IMAGES + c.image));
        }
        return list;
    }

    private Object subCategories(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (State.SubCategory c : s.subCategories(p(p, "catid"))) {
            list.add(obj("ps_id", c.id, "pc_ids", c.categoryId, "sub_category", c.name, "ps_slug", slug(c.name),
                    "ps_status", "1", "image", c.image));
        }
        return list;
    }

    /** product_qty is the user's count of the product in the cart ("0" when not in it). */
    private Object products(List<Product> products, String userId) {
        List<Object> list = new ArrayList<>();
        for (Product pr : products) {
            String type = "";
            for (CartLine l : s.cart(userId)) {
                type = l.productId.equals(pr.id) && type.isEmpty() ? l.deliveryType : type;
            }
            list.add(obj("product_id", pr.id, "p_c_ids", pr.categoryId, "ps_ids", pr.subCategoryId,
                    "product_title", pr.title, "product_slug", slug(pr.title), "product_price", money(pr.price),
                    "product_qty", String.valueOf(s.cartCount(userId, pr.id)), "product_location", pr.location,
                    "product_image_url", pr.image, "product_quantity", pr.size, "delivery_type", type));
        }
        return list;
    }

    // ---- cart and coupons -----------------------------------------------------------------

    /**
     * One cart line (the answer's product_qty is the count and p_qty the pack size, the other
     * way round from the request).
     */
    private List<Object> cart(String userId) {
        List<Object> list = new ArrayList<>();
        for (CartLine l : s.cart(userId)) {
            Product pr = s.product(l.productId);
            String total = money(l.total(s));
            boolean once = !l.deliveryType.equals("Subscribe");
            LocalDate end = once ? l.start : l.start.plusDays((long) l.days * (l.orderType.equals("alt") ? 2 : 1) - 1);
            list.add(obj("cart_id", l.id, "order_id", "0", "product_id", l.productId,
                    "product_qty", String.valueOf(l.qty), "user_id", l.userId, "delivery_type", l.deliveryType,
                    "order_type", l.orderType, "start_date", State.DMY.format(l.start), "end_date", State.DMY.format(end),
                    "no_of_days", String.valueOf(l.days), "delivery_date", State.DMY.format(l.start),
                    "product_name", pr.title, "product_price", money(pr.price), "p_qty", pr.size,
                    "gtotal", total, "stotal", total, "product_image", pr.image,
                    "add_date", State.STAMP.format(l.added), "cart_data_status", "1"));
        }
        return list;
    }

    /**
     * ADD sets a line's count (creating the line), SUB sets it on an existing line; p_qty is the
     * new count and 0 removes the line. The answer is the user's cart as an array.
     */
    private Object cartData(Map<String, String> p) {
        boolean subscribe = p(p, "delivery_type").equalsIgnoreCase("Subscribe");
        String orderType = subscribe && p(p, "order_type").equals("alt") ? "alt" : "daily";
        LocalDate start = date(p(p, "start_date"));
        int qty = count(p(p, "p_qty"), -1);
        if (start != null && qty >= 0) {
            s.setCartLine(p(p, "user_id"), p(p, "product_id"), subscribe ? "Subscribe" : "deliver_once", orderType,
                    start, subscribe ? Math.max(1, count(p(p, "nodays"), 1)) : 1, qty,
                    p(p, "action").equalsIgnoreCase("ADD"));
        }
        return cart(p(p, "user_id"));
    }

    private Object deleteCart(Map<String, String> p) {
        if (s.user(p(p, "user_id")) == null) {
            return status("400", "Invalid User");
        }
        s.clearCart(p(p, "user_id"));
        return status("200", "Cart Deleted Successfully");
    }

    /**
     * coupon_type "1" is an instant percentage (a rupees coupon is 100% capped at its rupees),
     * "2" a cashback percentage, "3" a days coupon (the cart page gives it no discount).
     */
    private Object fetchCoupon(Map<String, String> p) {
        Coupon c = s.coupon(p(p, "coupon"));
        if (c == null) {
            return obj("res", "Invalid Coupon");
        }
        boolean rupees = c.type.equals("rupees");
        String type = c.type.equals("cashback") ? "2" : c.type.equals("days") ? "3" : "1";
        return obj("res", List.of(obj("coupon_id", c.id, "coupon_code", c.code, "cart_value", money(c.minCart),
                "coupon_type", type, "coupon_value", rupees ? "100" : money(c.value),
                "max_discount_value", money(rupees ? c.value : c.maxDiscount), "description", c.description)));
    }

    private Object userCoupons() {
        List<Object> list = new ArrayList<>();
        for (Coupon c : s.coupons) {
            boolean percent = c.type.equals("percentage") || c.type.equals("cashback");
            boolean days = c.type.equals("days");
            list.add(obj("coupon_id", c.id, "coupon_code", c.code,
                    "coupon_percentage", percent ? money(c.value) : "0",
                    "coupon_rupees", c.type.equals("rupees") ? money(c.value) : "0",
                    "booking_days", days ? money(c.value) : "0", "days", days ? String.valueOf(c.freeDays) : "0",
                    "desc", c.description, "coupon_status", "1"));
        }
        return list;
    }

    // ---- orders ---------------------------------------------------------------------------

    private static String[] address(Map<String, String> p) {
        return new String[] {p(p, "name"), p(p, "email"), p(p, "phone"), p(p, "doorno"), p(p, "apartment"),
                p(p, "area"), p(p, "city"), p(p, "pincode")};
    }

    private static Map<String, Object> placed(Object result) {
        return result instanceof Order
                ? obj("status", "200", "data", "Order Placed Sucessfully.", "order id", ((Order) result).id)
                : obj("status", "400", "data", result, "order id", "");
    }

    /** The objects of the JSON param (the app's cart lines), their values as strings. */
    private static List<Map<String, String>> jsonLines(Map<String, String> p) {
        List<Map<String, String>> lines = new ArrayList<>();
        Object json = ApiServer.parseJson(p.getOrDefault("JSON", ""));
        for (Object item : json instanceof List ? (List<?>) json : List.of()) {
            if (item instanceof Map) {
                Map<String, String> line = new HashMap<>();
                ((Map<?, ?>) item).forEach((k, v) -> line.put(String.valueOf(k), String.valueOf(v)));
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * The cart page's order: the cart lines the app sent in JSON (product_qty the count, nodays
     * the deliveries, start_date dd-MM-yyyy), with its coupon, paid from the wallet.
     */
    private Object orderPlace(Map<String, String> p) {
        List<CartLine> lines = new ArrayList<>();
        for (Map<String, String> line : jsonLines(p)) {
            boolean subscribe = p(line, "delivery_type").equalsIgnoreCase("Subscribe");
            CartLine l = new CartLine();
            l.productId = p(line, "product_id");
            l.deliveryType = subscribe ? "Subscribe" : "deliver_once";
            l.orderType = subscribe && p(line, "order_type").equals("alt") ? "alt" : "daily";
            l.start = date(p(line, "start_date"));
            l.days = subscribe ? Math.max(1, count(p(line, "nodays"), 1)) : 1;
            l.qty = count(p(line, "product_qty"), 0);
            if (l.start != null && l.qty > 0 && s.product(l.productId) != null) {
                lines.add(l);
            }
        }
        return placed(s.placeCartOrder(p(p, "user_id"), lines, p(p, "coupon_code"), address(p)));
    }

    /** The older cart's order: lines from the JSON param (the app's local cart), paid later. */
    private Object placedOrderApp(Map<String, String> p) {
        User u = s.user(p(p, "user_id"));
        if (u == null) {
            return placed("Invalid User");
        }
        List<Map<String, String>> items = new ArrayList<>();
        for (Map<String, String> line : jsonLines(p)) {
            int qty = count(p(line, "product_qty"), 0);
            LocalDate start = date(p(line, "start_date"));
            if (start == null) {
                start = date(p(line, "delevery_date"));
            }
            if (qty > 0 && start != null) {
                line.put("start", start.toString());
                items.add(line);
            }
        }
        if (items.isEmpty()) {
            return placed("Cart Is Empty");
        }
        Order o = s.placeUnpaidOrder(u.id, 0, 0, address(p));
        double total = 0;
        for (Map<String, String> line : items) {
            boolean subscribe = p(line, "delivery_type").equalsIgnoreCase("Subscribe");
            boolean alt = p(line, "order_type").equals("alt");
            int days = subscribe ? Math.max(1, count(p(line, "difference_date"), 1) / (alt ? 2 : 1)) : 1;
            OrderLine l = s.addLine(o, p(line, "product_id"), p(line, "product_title"), p(line, "product_image_url"),
                    amount(p(line, "product_price")), count(p(line, "product_qty"), 0),
                    subscribe ? "Subscribe" : "deliver_once", alt && subscribe ? "alt" : "daily",
                    LocalDate.parse(line.get("start")), days);
            total += l.total();
        }
        o.subTotal = State.round(total);
        o.total = o.subTotal;
        return placed(o);
    }

    private Object orderPaySuccess(Map<String, String> p) {
        boolean paid = p(p, "status").equals("paid");
        double amount = amount(p(p, "amount"));
        if (!s.payOrder(p(p, "orderid"), p(p, "razorid"), paid, Double.isNaN(amount) ? 0 : amount)) {
            return status("400", "Invalid Order");
        }
        return status("200", paid ? "Payment Updated Successfully" : "Payment Failed");
    }

    private Object payThroughWallet(Map<String, String> p) {
        double amount = amount(p(p, "debited_amount"));
        String message = s.payFromWallet(p(p, "registerid"), p(p, "orderid"), Double.isNaN(amount) ? 0 : amount);
        return status(message.equals("Amount Debited Successfully") ? "200" : "400", message);
    }

    private Object couponAddDays(Map<String, String> p) {
        return s.addOfferDays(p(p, "user_id"), p(p, "order_id"), p(p, "coupon"), count(p(p, "offerdays"), 0),
                count(p(p, "bookdays"), Integer.MAX_VALUE))
                ? status("200", "Update Successfully.") : status("400", "Coupon Not Applicable");
    }

    private Object walletCoupon(Map<String, String> p) {
        return s.creditCoupon(p(p, "user_id"), amount(p(p, "amount")))
                ? obj("status", "200", "data", "Wallet Updated Successfully")
                : obj("status", "400", "data", "Invalid Amount");
    }

    /** Dates as dd-MM-yyyy HH:mm:ss: the list shows the first 10 characters, the details parse dd-MM-yyyy. */
    private static String stamp(LocalDate d) {
        return State.DMY.format(d) + " 00:00:00";
    }

    /** One object per order line, newest order first. */
    private Object orderDetails(Map<String, String> p) {
        User u = s.user(p(p, "registerid"));
        List<Object> list = new ArrayList<>();
        if (u == null) {
            return list;
        }
        List<Order> orders = s.orders(u.id);
        Collections.reverse(orders);
        for (Order o : orders) {
            for (OrderLine l : o.lines) {
                int delivered = 0;
                List<LocalDate> dates = l.dates();
                for (LocalDate d : dates) {
                    delivered += l.settled(d) ? 1 : 0;
                }
                String orderStatus = o.status.equals("pending") ? "Pending" : o.status.equals("notpaid")
                        ? "Cancelled" : delivered == dates.size() ? "Completed" : "Active";
                String address = String.join(", ", o.doorno, o.apartment, o.area, o.city, o.pincode);
                list.add(obj("product_name", l.productName, "product_image", l.image,
                        "p_qty", String.valueOf(l.qty), "product_price", money(l.price),
                        "delivery_type", l.deliveryType, "order_type", l.orderType,
                        "recharge", String.valueOf(l.once() ? 1 : l.days),
                        "delivery_date", l.once() ? stamp(l.start) : NO_STAMP,
                        "start_date", l.once() ? NO_STAMP : stamp(l.start),
                        "end_date", l.once() ? NO_STAMP : stamp(l.end()),
                        "order_status", orderStatus, "grand_total", money(o.total), "razorid", o.razorId,
                        "status", o.status, "register_wallet", money(u.wallet), "register_country", u.country,
                        "register_state", u.state, "register_city", u.city, "register_street", u.street,
                        "register_zip", u.zip, "register_apartment", u.apartment, "register_doorno", u.doorno,
                        "register_complete_address", u.completeAddress, "sub_total", money(o.subTotal),
                        "total_amount", money(o.total), "deliver_area", o.area, "deliver_door_no", o.doorno,
                        "deliver_address", address, "deliver_apartment", o.apartment, "deliver_city", o.city,
                        "deliver_pincode", o.pincode, "product_total_price", money(l.total()), "order_ids", o.id,
                        "delivery_status", delivered == 0 ? "Pending"
                                : "Delivered " + delivered + " of " + dates.size()));
            }
        }
        return list;
    }

    // ---- wallet ---------------------------------------------------------------------------

    /** Balance (an array of one), the balance's movements, and the amount held for deliveries. */
    private Object walletHistory(Map<String, String> p) {
        User u = s.user(p(p, "registerid"));
        if (u == null) {
            return obj("current_balance", new ArrayList<>(), "transactions", new ArrayList<>(), "hold_amount", "0");
        }
        List<Object> list = new ArrayList<>();
        for (Txn t : s.transactions(u.id)) {
            if (!t.kind.equals("delivery") && !t.status.equals("failed")) {
                list.add(obj("wallet_points", money(t.amount), "status", t.status,
                        "wallet_date", State.STAMP.format(t.at), "description", t.description));
            }
        }
        return obj("current_balance", List.of(obj("register_wallet", money(u.wallet))), "transactions", list,
                "hold_amount", money(u.hold));
    }

    private Object addMoney(Map<String, String> p) {
        boolean success = p(p, "razorpay_status").equals("success");
        Txn t = s.topUp(p(p, "userid"), amount(p(p, "transaction_amount").replaceAll("[^0-9.]", "")),
                p(p, "razorpay_id"), success);
        if (t == null) {
            return status("400", "Invalid Amount");
        }
        return success ? obj("status", "200", "message", "Amount Added Successfully",
                "register_wallet", money(s.wallet(t.userId))) : status("400", "Payment Failed");
    }

    /** which: "topup" (Razorpay attempts), "delivery", or "system" (the server's own credits and debits). */
    private Object txns(String userId, String which) {
        List<Object> list = new ArrayList<>();
        for (Txn t : s.user(userId) == null ? List.<Txn>of() : s.transactions(userId)) {
            boolean wanted = which.equals("system") ? t.addedBy.equals("system") && !t.kind.equals("delivery")
                    : t.kind.equals(which);
            if (wanted) {
                String when = State.STAMP.format(t.at);
                list.add(obj("wallet_id", t.id, "user_ids", t.userId, "wallet_points", money(t.amount),
                        "wallet_date", when, "razorpay_id", t.razorpayId,
                        "razorpay_amount", t.kind.equals("topup") ? money(t.amount) : "0",
                        "razorpay_status", t.razorpayStatus, "transaction_date", when,
                        "transaction_amount", money(t.amount), "description", t.description, "added_by", t.addedBy,
                        "status", t.status, "product_name", t.productName, "order_id", t.orderId,
                        "p_qty", t.pQty, "mode", t.kind));
            }
        }
        return list;
    }

    // ---- vacations ------------------------------------------------------------------------

    private static String dmyOrNone(LocalDate d) {
        return d == null ? NO_DATE : State.DMY.format(d);
    }

    /** The user's running subscriptions, with their vacation (keys as the app reads them). */
    private Object subscriptions(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (OrderLine l : s.subscriptions(p(p, "user_id"))) {
            boolean vacation = l.vacationEnd != null && !l.vacationEnd.isBefore(LocalDate.now());
            list.add(obj("product name", l.productName, "product quantity", String.valueOf(l.qty),
                    "start date", State.DMY.format(l.start), "end date", State.DMY.format(l.end()),
                    "set vacation", vacation ? "Remove Vacation" : "Set Vacation", "Order id", l.orderId,
                    "suspended start", dmyOrNone(vacation ? l.vacationStart : null),
                    "suspended end", dmyOrNone(vacation ? l.vacationEnd : null),
                    "product image", l.image, "od_id", l.id, "on_vacation", l.paused ? "1" : "0"));
        }
        return list;
    }

    private Object updateVacation(Map<String, String> p) {
        boolean paused = p(p, "is_vacation").equals("1");
        if (!s.pause(p(p, "od_id"), paused)) {
            return status("400", "Invalid Subscription");
        }
        return status("200", paused ? "Vacation Set Successfully" : "Vacation Removed Successfully");
    }

    private Object setVacation(Map<String, String> p) {
        LocalDate from = date(p(p, "sstart_date"));
        LocalDate to = date(p(p, "send_date"));
        String error = s.setVacation(p(p, "user_id"), p(p, "od_id"), from, to, count(p(p, "quantity"), 0));
        if (error != null) {
            return obj("status", "400", "message", error, "data", new ArrayList<>());
        }
        return obj("status", "200", "message", "Vacation Updated Successfully",
                "data", List.of(obj("sstart", YMD.format(from), "send", YMD.format(to))));
    }

    private Object removeVacation(Map<String, String> p) {
        String error = s.removeVacation(p(p, "user_id"), p(p, "od_id"), date(p(p, "send")));
        return error == null ? status("200", "Vacation Removed Successfully") : status("400", error);
    }

    private Object vacationHistory(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Vacation v : s.vacations(p(p, "user_id"))) {
            list.add(obj("history_id", v.id, "from_date", v.from.equals(State.UNSET_DATE) ? NO_DATE : YMD.format(v.from),
                    "to_date", YMD.format(v.to), "suspended_qnty", String.valueOf(v.qty),
                    "history_status", v.status, "order_ids", v.orderId, "user_ids", v.userId, "other", v.lineId,
                    "wallet", money(v.amount), "wallet_status", v.walletStatus, "product_name", v.productName));
        }
        return list.isEmpty() ? status("400", "No Data Found") : obj("status", "200", "data", list);
    }
}
