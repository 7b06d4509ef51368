/*
 * Stand-in for the shop's backend (not part of this project): the data and the rules behind the
 * API stand-in. Users, OTPs, areas, catalogue, carts, coupons, orders, wallets, deliveries and
 * vacations live here; the catalogue is read from stubs/api/seed.txt. Every public method locks
 * the state, so tests may read it while the server runs.
 */
package milk365.stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;

public class State {

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The app's text for an address part that was never given. */
    static final String UNSET = "null";
    /** "No date" in the vacation history (written as 0000-00-00). */
    static final LocalDate UNSET_DATE = LocalDate.MIN;

    public static class User {
        public String id, mobile, password = "", name = "", email = "", referral, otp;
        public String doorno = UNSET, apartment = UNSET, street = UNSET, area = UNSET, city = UNSET,
                state = UNSET, country = "India", zip = UNSET, completeAddress = UNSET;
        public double wallet, hold;
        public boolean verified;
    }

    public static class Area {
        public String id, name;
    }

    public static class Category {
        public String id, name, image;
    }

    public static class SubCategory {
        public String id, categoryId, name, image;
    }

    public static class Product {
        public String id, categoryId, subCategoryId, title, size, image, location;
        public double price;
        public int sold;
    }

    public static class Coupon {
        public String id, code, type, description;
        public double value, minCart, maxDiscount;
        public int freeDays;
    }

    public static class CartLine {
        public String id, userId, productId, deliveryType, orderType;
        public LocalDate start;
        public int days, qty;
        public LocalDateTime added;

        public double total(State s) {
            return round(qty * s.product(productId).price * days);
        }
    }

    public static class Order {
        public String id, userId, status, razorId = "", couponCode = "";
        public String name, email, phone, doorno, apartment, area, city, pincode;
        public double subTotal, discount, total, cashback, razorpayPaid, walletPaid;
        public boolean cashbackPaid;
        public LocalDateTime placed;
        public final List<OrderLine> lines = new ArrayList<>();
    }

    /** One product of an order; "od_id" in the API. Delivered day by day from start. */
    public static class OrderLine {
        public String id, orderId, productId, productName, image, size, deliveryType, orderType;
        public double price;
        public int qty, days, vacationQty;
        public LocalDate start, settledUntil, vacationStart, vacationEnd;
        public boolean paused;

        public boolean once() {
            return !"Subscribe".equals(deliveryType);
        }

        public List<LocalDate> dates() {
            List<LocalDate> dates = new ArrayList<>();
            int step = "alt".equals(orderType) ? 2 : 1;
            for (int k = 0; k < (once() ? 1 : days); k++) {
                dates.add(start.plusDays((long) k * step));
            }
            return dates;
        }

        public LocalDate end() {
            return once() ? start : start.plusDays((long) days * ("alt".equals(orderType) ? 2 : 1) - 1);
        }

        public double total() {
            return round(price * qty * (once() ? 1 : days));
        }

        boolean settled(LocalDate d) {
            return settledUntil != null && !d.isAfter(settledUntil);
        }

        boolean onVacation(LocalDate d) {
            return vacationStart != null && !d.isBefore(vacationStart) && !d.isAfter(vacationEnd);
        }
    }

    /** A wallet movement, a Razorpay top-up attempt or a delivery. */
    public static class Txn {
        public String id, userId, kind, status, description, addedBy;
        public String orderId = "", productName = "", pQty = "", razorpayId = "", razorpayStatus = "";
        public double amount;
        public LocalDateTime at;
    }

    /** A line of the vacation history. */
    public static class Vacation {
        public String id, userId, orderId, lineId, productName, status, walletStatus;
        public LocalDate from, to;
        public int qty;
        public double amount;
    }

    public final List<Area> areas = new ArrayList<>();
    public final List<Category> categories = new ArrayList<>();
    public final List<SubCategory> subCategories = new ArrayList<>();
    public final List<Product> products = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    private final List<User> users = new ArrayList<>();
    private final List<CartLine> cartLines = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Txn> txns = new ArrayList<>();
    private final List<Vacation> vacations = new ArrayList<>();
    private final Map<String, Integer> sequences = new HashMap<>();
    private final Random random = new Random();

    public State(Path seed) throws IOException {
        for (String raw : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "area": {
                    Area a = new Area();
                    a.id = f[1];
                    a.name = f[2];
                    areas.add(a);
                    break;
                }
                case "category": {
                    Category c = new Category();
                    c.id = f[1];
                    c.name = f[2];
                    c.image = f[3];
                    categories.add(c);
                    break;
                }
                case "subcategory": {
                    SubCategory c = new SubCategory();
                    c.id = f[1];
                    c.categoryId = f[2];
                    c.name = f[3];
                    c.image = f[4];
                    subCategories.add(c);
                    break;
                }
                case "product": {
                    Product p = new Product();
                    p.id = f[1];
                    p.categoryId = f[2];
                    p.subCategoryId = f[3];
                    p.title = f[4];
                    p.price = Double.parseDouble(f[5]);
                    p.size = f[6];
                    p.image = f[7];
                    p.location = f[8];
                    products.add(p);
                    break;
                }
                case "coupon": {
                    Coupon c = new Coupon();
                    c.id = f[1];
                    c.code = f[2];
                    c.type = f[3];
                    c.value = Double.parseDouble(f[4]);
                    c.minCart = Double.parseDouble(f[5]);
                    c.maxDiscount = Double.parseDouble(f[6]);
                    c.freeDays = Integer.parseInt(f[7]);
                    c.description = f[8];
                    coupons.add(c);
                    break;
                }
                default:
                    throw new IOException("Unknown seed record: " + line);
            }
        }
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private String next(String kind) {
        int n = sequences.merge(kind, 1, Integer::sum);
        return String.valueOf(n);
    }

    // ---- accounts -------------------------------------------------------------------------

    public synchronized User user(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The OTP last issued to that number and not used yet, or null. */
    public synchronized String lastOtp(String mobile) {
        User u = userByMobile(mobile);
        return u == null ? null : u.otp;
    }

    private User newUser(String mobile, String area) {
        User u = new User();
        u.id = next("user");
        u.mobile = mobile;
        u.referral = "MILK" + (1000 + Integer.parseInt(u.id));
        setAddress(u, null, null, null, area, null, null);
        users.add(u);
        return u;
    }

    /** Registers the number (if new) and issues a fresh OTP; false when it is already verified. */
    public synchronized boolean signup(String mobile, String area) {
        User u = userByMobile(mobile);
        if (u != null && u.verified) {
            return false;
        }
        if (u == null) {
            u = newUser(mobile, area);
        } else if (area != null && !area.isEmpty()) {
            setAddress(u, null, null, null, area, null, null);
        }
        u.otp = String.format("%04d", random.nextInt(10000));
        System.out.println("OTP for " + mobile + ": " + u.otp);
        return true;
    }

    public synchronized User verifyOtp(String mobile, String otp, String name, String email, String password) {
        User u = userByMobile(mobile);
        if (u == null || u.otp == null || !u.otp.equals(otp)) {
            return null;
        }
        u.otp = null;
        u.verified = true;
        u.name = name == null ? "" : name;
        u.email = email == null ? "" : email;
        u.password = password == null ? "" : password;
        return u;
    }

    public synchronized User login(String mobile, String password) {
        User u = userByMobile(mobile);
        return u != null && u.verified && u.password.equals(password) ? u : null;
    }

    /** A verified user, as after signup and verify_otp, with a starting wallet balance. */
    public synchronized User createUser(String mobile, String password, String name, String email, String area,
                                        double wallet) {
        User u = newUser(mobile, area);
        u.verified = true;
        u.password = password;
        u.name = name;
        u.email = email;
        u.wallet = round(wallet);
        return u;
    }

    public synchronized boolean changePassword(String userId, String oldPassword, String newPassword) {
        User u = user(userId);
        if (u == null || !u.password.equals(oldPassword) || newPassword == null || newPassword.isEmpty()) {
            return false;
        }
        u.password = newPassword;
        return true;
    }

    /** Sets the given address parts (null or empty leaves a part) and rebuilds the full address. */
    public synchronized void setAddress(User u, String doorno, String apartment, String street, String area,
                                        String city, String zip) {
        u.doorno = part(doorno, u.doorno);
        u.apartment = part(apartment, u.apartment);
        u.street = part(street, u.street);
        u.area = part(area, u.area);
        u.city = part(city, u.city);
        u.zip = part(zip, u.zip);
        StringJoiner all = new StringJoiner(", ");
        for (String p : new String[] {u.doorno, u.apartment, u.street, u.area, u.city, u.state, u.zip}) {
            if (!UNSET.equals(p)) {
                all.add(p);
            }
        }
        u.completeAddress = all.length() == 0 ? UNSET : all.toString();
    }

    private static String part(String given, String old) {
        return given == null || given.trim().isEmpty() ? old : given.trim();
    }

    // ---- catalogue ------------------------------------------------------------------------

    public synchronized Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** Products of a category; a sub-category narrows them unless it is the category's "All". */
    public synchronized List<Product> products(String categoryId, String subCategoryId) {
        SubCategory sub = null;
        for (SubCategory s : subCategories) {
            if (s.id.equals(subCategoryId)) {
                sub = s;
            }
        }
        boolean all = sub == null || sub.name.trim().equals("All");
        List<Product> list = new ArrayList<>();
        for (Product p : products) {
            if (p.categoryId.equals(categoryId) && (all || p.subCategoryId.equals(subCategoryId))) {
                list.add(p);
            }
        }
        return list;
    }

    public synchronized List<SubCategory> subCategories(String categoryId) {
        List<SubCategory> list = new ArrayList<>();
        for (SubCategory s : subCategories) {
            if (s.categoryId.equals(categoryId)) {
                list.add(s);
            }
        }
        return list;
    }

    /** The best sellers by quantity ordered, most first. */
    public synchronized List<Product> topSelling(int limit) {
        List<Product> list = new ArrayList<>(products);
        list.sort(Comparator.comparingInt((Product p) -> -p.sold));
        return list.subList(0, Math.min(limit, list.size()));
    }

    public synchronized Coupon coupon(String code) {
        for (Coupon c : coupons) {
            if (code != null && c.code.equalsIgnoreCase(code.trim())) {
                return c;
            }
        }
        return null;
    }

    /** Rupees taken off a cart of that value by a percentage or rupees coupon. */
    static double discount(Coupon c, double cart) {
        if (c == null || cart < c.minCart) {
            return 0;
        }
        if (c.type.equals("percentage")) {
            return round(Math.min(cart * c.value / 100, c.maxDiscount));
        }
        return c.type.equals("rupees") ? Math.min(c.value, cart) : 0;
    }

    // ---- cart -----------------------------------------------------------------------------

    public synchronized List<CartLine> cart(String userId) {
        List<CartLine> list = new ArrayList<>();
        for (CartLine l : cartLines) {
            if (l.userId.equals(userId)) {
                list.add(l);
            }
        }
        return list;
    }

    public synchronized double cartTotal(String userId) {
        double total = 0;
        for (CartLine l : cart(userId)) {
            total += l.total(this);
        }
        return round(total);
    }

    /** The count of that product in the user's cart, over all its lines. */
    public synchronized int cartCount(String userId, String productId) {
        int n = 0;
        for (CartLine l : cart(userId)) {
            n += l.productId.equals(productId) ? l.qty : 0;
        }
        return n;
    }

    /**
     * Sets the count of one cart line, found by product, delivery type, order type, start and
     * days. A count of 0 removes it; add=false never creates a line.
     */
    public synchronized void setCartLine(String userId, String productId, String deliveryType, String orderType,
                                         LocalDate start, int days, int qty, boolean add) {
        if (user(userId) == null || product(productId) == null) {
            return;
        }
        for (CartLine l : cart(userId)) {
            if (l.productId.equals(productId) && l.deliveryType.equals(deliveryType)
                    && l.orderType.equals(orderType) && l.start.equals(start) && l.days == days) {
                if (qty <= 0) {
                    cartLines.remove(l);
                } else {
                    l.qty = qty;
                }
                return;
            }
        }
        if (add && qty > 0) {
            CartLine l = new CartLine();
            l.id = next("cart");
            l.userId = userId;
            l.productId = productId;
            l.deliveryType = deliveryType;
            l.orderType = orderType;
            l.start = start;
            l.days = days;
            l.qty = qty;
            l.added = LocalDateTime.now();
            cartLines.add(l);
        }
    }

    public synchronized void clearCart(String userId) {
        cartLines.removeIf(l -> l.userId.equals(userId));
    }

    // ---- orders ---------------------------------------------------------------------------

    public synchronized List<Order> orders(String userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId.equals(userId)) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    public synchronized OrderLine line(String odId) {
        for (Order o : orders) {
            for (OrderLine l : o.lines) {
                if (l.id.equals(odId)) {
                    return l;
                }
            }
        }
        return null;
    }

    /** address: name, email, phone, door no, apartment, area, city, pincode. */
    private Order newOrder(User u, String[] address) {
        Order o = new Order();
        o.id = next("order");
        o.userId = u.id;
        o.placed = LocalDateTime.now();
        o.name = address[0];
        o.email = address[1];
        o.phone = address[2];
        o.doorno = address[3];
        o.apartment = address[4];
        o.area = address[5];
        o.city = address[6];
        o.pincode = address[7];
        return o;
    }

    /** Adds a line; a known product gives its own name, image, size and price. */
    public synchronized OrderLine addLine(Order o, String productId, String productName, String image,
                                          double price, int qty, String deliveryType, String orderType,
                                          LocalDate start, int days) {
        Product p = product(productId);
        OrderLine l = new OrderLine();
        l.id = next("line");
        l.orderId = o.id;
        l.productId = productId;
        l.productName = p != null ? p.title : productName;
        l.image = p != null ? p.image : image;
        l.size = p != null ? p.size : "";
        l.price = p != null ? p.price : price;
        l.qty = qty;
        l.deliveryType = deliveryType;
        l.orderType = orderType;
        l.start = start;
        l.days = Math.max(days, 1);
        o.lines.add(l);
        if (p != null) {
            p.sold += qty * l.days;
        }
        return l;
    }

    /** Places the user's server cart as an order paid from the wallet (see below). */
    public synchronized Object placeCartOrder(String userId, String couponCode, String[] address) {
        return placeCartOrder(userId, cart(userId), couponCode, address);
    }

    /**
     * Places those cart lines as an order paid from the wallet, with the coupon named (none when
     * the code is empty or "0"); a coupon that is unknown or above the cart's value refuses the
     * order. Returns the order, or the reason it was not placed.
     */
    public synchronized Object placeCartOrder(String userId, List<CartLine> cart, String couponCode,
                                              String[] address) {
        User u = user(userId);
        if (u == null) {
            return "Invalid User";
        }
        if (cart.isEmpty()) {
            return "Cart Is Empty";
        }
        double sub = 0;
        for (CartLine l : cart) {
            sub += l.total(this);
        }
        sub = round(sub);
        boolean none = couponCode == null || couponCode.trim().isEmpty() || couponCode.trim().equals("0");
        Coupon c = none ? null : coupon(couponCode);
        if (!none && (c == null || sub < c.minCart)) {
            return "Invalid Coupon";
        }
        double discount = discount(c, sub);
        if (u.wallet < sub - discount) {
            return "Insufficient Wallet Balance";
        }
        Order o = newOrder(u, address);
        for (CartLine l : cart) {
            addLine(o, l.productId, null, null, 0, l.qty, l.deliveryType, l.orderType, l.start, l.days);
        }
        o.subTotal = sub;
        o.discount = discount;
        o.total = round(sub - discount);
        if (c != null && sub >= c.minCart) {
            o.couponCode = c.code;
            if (c.type.equals("cashback")) {
                o.cashback = round(Math.min(sub * c.value / 100, c.maxDiscount));
            } else if (c.type.equals("days")) {
                addOfferDays(o, c.freeDays, (int) c.value);
            }
        }
        o.status = "paid";
        orders.add(o);
        o.walletPaid = o.total;
        move(u, -o.total, o.total, "order", "Order #" + o.id + " paid from wallet", o.id, "user");
        return o;
    }

    /** An order of the older app cart, waiting for payment (Razorpay or wallet). */
    public synchronized Order placeUnpaidOrder(String userId, double subTotal, double total, String[] address) {
        Order o = newOrder(user(userId), address);
        o.subTotal = round(subTotal);
        o.total = round(total);
        o.status = "pending";
        orders.add(o);
        return o;
    }

    /** Razorpay's outcome for an order: paid, or not paid (the order is then cancelled). */
    public synchronized boolean payOrder(String orderId, String razorId, boolean paid, double amount) {
        Order o = order(orderId);
        if (o == null || !o.status.equals("pending")) {
            return false;
        }
        if (!paid) {
            o.status = "notpaid";
            return true;
        }
        o.razorId = razorId;
        o.razorpayPaid = round(amount);
        o.status = "paid";
        user(o.userId).hold += o.razorpayPaid;
        return true;
    }

    /** Pays the part of an order that Razorpay did not pay from the wallet. */
    public synchronized String payFromWallet(String userId, String orderId, double amount) {
        User u = user(userId);
        Order o = order(orderId);
        if (u == null || o == null || !o.userId.equals(userId) || o.status.equals("notpaid")) {
            return "Invalid Order";
        }
        double debit = round(Math.max(0, amount - o.razorpayPaid - o.walletPaid));
        if (debit == 0 && o.status.equals("paid")) {
            return "Order Already Paid";
        }
        if (u.wallet < debit) {
            return "Insufficient Wallet Balance";
        }
        o.status = "paid";
        o.walletPaid = round(o.walletPaid + debit);
        move(u, -debit, debit, "order", "Order #" + o.id + " paid from wallet", o.id, "user");
        return "Amount Debited Successfully";
    }

    /** Free deliveries from a days coupon, for each subscription with enough deliveries. */
    public synchronized boolean addOfferDays(String userId, String orderId, String couponCode, int offerDays,
                                             int bookDays) {
        Order o = order(orderId);
        Coupon c = coupon(couponCode);
        if (o == null || !o.userId.equals(userId) || c == null || !c.type.equals("days")) {
            return false;
        }
        o.couponCode = c.code;
        return addOfferDays(o, offerDays, bookDays) > 0;
    }

    private int addOfferDays(Order o, int offerDays, int bookDays) {
        int n = 0;
        for (OrderLine l : o.lines) {
            if (!l.once() && l.days >= bookDays && offerDays > 0) {
                l.days += offerDays;
                n++;
            }
        }
        return n;
    }

    // ---- wallet ---------------------------------------------------------------------------

    /** Moves money between the balance and the hold (both signed) and records it. */
    private Txn move(User u, double toWallet, double toHold, String kind, String description, String orderId,
                     String addedBy) {
        u.wallet = round(u.wallet + toWallet);
        u.hold = round(Math.max(0, u.hold + toHold));
        Txn t = record(u.id, kind, toWallet >= 0 ? "add" : "sub", Math.abs(toWallet), description, addedBy);
        t.orderId = orderId;
        return t;
    }

    /** A wallet movement for one order line's deliveries. */
    private Txn move(User u, OrderLine l, double toWallet, int qty, String description) {
        Txn t = move(u, toWallet, -toWallet, "vacation", description + l.productName, l.orderId, "system");
        t.productName = l.productName;
        t.pQty = String.valueOf(qty);
        return t;
    }

    private Txn record(String userId, String kind, String status, double amount, String description,
                       String addedBy) {
        Txn t = new Txn();
        t.id = next("txn");
        t.userId = userId;
        t.kind = kind;
        t.status = status;
        t.amount = round(amount);
        t.description = description;
        t.addedBy = addedBy;
        t.at = LocalDateTime.now();
        txns.add(t);
        return t;
    }

    /** A Razorpay top-up; only a successful one changes the balance. */
    public synchronized Txn topUp(String userId, double amount, String razorpayId, boolean success) {
        User u = user(userId);
        if (u == null || !(amount > 0)) {
            return null;
        }
        Txn t;
        if (success) {
            t = move(u, amount, 0, "topup", "Added to wallet through Razorpay", "", "razorpay");
        } else {
            t = record(userId, "topup", "failed", amount, "Razorpay payment failed", "razorpay");
        }
        t.razorpayId = razorpayId == null ? "" : razorpayId;
        t.razorpayStatus = success ? "success" : "failed";
        return t;
    }

    /** A coupon's cashback paid into the wallet. */
    public synchronized boolean creditCoupon(String userId, double amount) {
        User u = user(userId);
        if (u == null || !(amount > 0)) {
            return false;
        }
        move(u, amount, 0, "coupon", "Coupon cashback", "", "system");
        return true;
    }

    public synchronized double wallet(String userId) {
        return user(userId).wallet;
    }

    public synchronized double hold(String userId) {
        return user(userId).hold;
    }

    /** All records of a user, newest first (kinds topup, order, coupon, cashback, vacation, delivery). */
    public synchronized List<Txn> transactions(String userId) {
        List<Txn> list = new ArrayList<>();
        for (Txn t : txns) {
            if (t.userId.equals(userId)) {
                list.add(0, t);
            }
        }
        return list;
    }

    // ---- subscriptions, vacations, deliveries ---------------------------------------------

    /** The user's paid subscriptions that still have deliveries to come. */
    public synchronized List<OrderLine> subscriptions(String userId) {
        List<OrderLine> list = new ArrayList<>();
        for (Order o : orders(userId)) {
            for (OrderLine l : o.lines) {
                if (o.status.equals("paid") && !l.once() && !l.end().isBefore(LocalDate.now())) {
                    list.add(l);
                }
            }
        }
        return list;
    }

    public synchronized List<Vacation> vacations(String userId) {
        List<Vacation> list = new ArrayList<>();
        for (Vacation v : vacations) {
            if (v.userId.equals(userId)) {
                list.add(0, v);
            }
        }
        return list;
    }

    private Vacation history(User u, OrderLine l, LocalDate from, LocalDate to, int qty, String status,
                             double amount, String walletStatus) {
        Vacation v = new Vacation();
        v.id = next("vacation");
        v.userId = u.id;
        v.orderId = l.orderId;
        v.lineId = l.id;
        v.productName = l.productName;
        v.from = from;
        v.to = to;
        v.qty = qty;
        v.status = status;
        v.amount = round(amount);
        v.walletStatus = walletStatus;
        vacations.add(v);
        return v;
    }

    /** Value of the deliveries from..to (inclusive) not made yet, for qty units each. */
    private static double value(OrderLine l, LocalDate from, LocalDate to, int qty) {
        int n = 0;
        for (LocalDate d : l.dates()) {
            if (!d.isBefore(from) && !d.isAfter(to) && !l.settled(d)) {
                n++;
            }
        }
        return round(n * qty * l.price);
    }

    private User owner(OrderLine l) {
        return user(order(l.orderId).userId);
    }

    /**
     * Suspends qty units a delivery from..to, replacing the line's earlier vacation. The value of
     * the suspended deliveries goes back to the wallet at once. Returns null, or what is wrong.
     */
    public synchronized String setVacation(String userId, String odId, LocalDate from, LocalDate to, int qty) {
        OrderLine l = line(odId);
        if (l == null || !owner(l).id.equals(userId) || l.once()) {
            return "Invalid Subscription";
        }
        if (from == null || to == null || to.isBefore(from) || qty < 1 || qty > l.qty) {
            return "Select Proper Dates";
        }
        User u = owner(l);
        double back = l.vacationStart == null ? 0 : value(l, l.vacationStart, l.vacationEnd, l.vacationQty);
        double refund = value(l, from, to, qty);
        if (u.wallet + refund - back < 0) {
            return "Insufficient Wallet Balance";
        }
        if (back > 0) {
            move(u, l, -back, l.vacationQty, "Vacation changed: ");
            history(u, l, UNSET_DATE, l.vacationStart, l.vacationQty, "removed", back, "debited");
        }
        l.vacationStart = from;
        l.vacationEnd = to;
        l.vacationQty = qty;
        move(u, l, refund, qty, "Vacation refund: ");
        history(u, l, from, to, qty, "suspended", refund, "credited");
        return null;
    }

    /**
     * Ends the line's vacation the day before from; the deliveries from then on come back and
     * their value is taken from the wallet again. Returns null, or what is wrong.
     */
    public synchronized String removeVacation(String userId, String odId, LocalDate from) {
        OrderLine l = line(odId);
        if (l == null || !owner(l).id.equals(userId) || l.vacationStart == null) {
            return "No Vacation Found";
        }
        if (from == null || from.isAfter(l.vacationEnd)) {
            return "Select Proper Date";
        }
        User u = owner(l);
        double back = value(l, from, l.vacationEnd, l.vacationQty);
        if (u.wallet < back) {
            return "Insufficient Wallet Balance";
        }
        move(u, l, -back, l.vacationQty, "Vacation removed: ");
        history(u, l, UNSET_DATE, from, l.vacationQty, "removed", back, "debited");
        if (!from.isAfter(l.vacationStart)) {
            l.vacationStart = null;
            l.vacationEnd = null;
            l.vacationQty = 0;
        } else {
            l.vacationEnd = from.minusDays(1);
        }
        return null;
    }

    /** Pauses or resumes a line; each paused delivery day is refunded on that day. */
    public synchronized boolean pause(String odId, boolean paused) {
        OrderLine l = line(odId);
        if (l == null) {
            return false;
        }
        l.paused = paused;
        return true;
    }

    /**
     * Makes every delivery due up to that day: a paused line's units are refunded, the others
     * are delivered out of the hold; then cashback of fully delivered orders is paid.
     */
    public synchronized void settle(LocalDate upTo) {
        for (Order o : orders) {
            if (!o.status.equals("paid")) {
                continue;
            }
            User u = user(o.userId);
            boolean done = true;
            for (OrderLine l : o.lines) {
                for (LocalDate d : l.dates()) {
                    if (l.settled(d) || d.isAfter(upTo)) {
                        continue;
                    }
                    int units = l.qty - (l.onVacation(d) ? l.vacationQty : 0);
                    double amount = round(units * l.price);
                    if (units <= 0) {
                        continue;
                    }
                    if (l.paused) {
                        move(u, l, amount, units, "Vacation refund: ");
                        history(u, l, d, d, units, "suspended", amount, "credited");
                    } else {
                        u.hold = round(Math.max(0, u.hold - amount));
                        Txn t = record(u.id, "delivery", "sub", amount,
                                "Delivered " + units + " x " + l.productName + " " + l.size, "system");
                        t.orderId = o.id;
                        t.productName = l.productName;
                        t.pQty = String.valueOf(units);
                        t.at = d.atTime(7, 0);
                    }
                }
                if (l.settledUntil == null || upTo.isAfter(l.settledUntil)) {
                    l.settledUntil = upTo;
                }
                done &= !l.end().isAfter(upTo);
            }
            if (done && o.cashback > 0 && !o.cashbackPaid) {
                o.cashbackPaid = true;
                move(u, o.cashback, 0, "cashback", "Cashback for order #" + o.id, o.id, "system");
            }
        }
    }
}
