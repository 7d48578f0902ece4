// Stand-in for the taxi backend the app talks to, which can't be had: a WAMP v1 server over a WebSocket
// (Java-WebSocket, Jackson) with WAMP-CRA login and every RPC the app calls, doing the work in memory (users and
// SMS codes, companies, car classes and tags, a seed city from city.json, orders with prices, cars and status
// events), plus the statistics server (a JDK HttpServer answering 200 to order/open, order/cancel and
// order/change-state and recording each GET). Tests start it in their JVM on free loopback ports; main runs it alone.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    static final String CRA = "http://api.wamp.ws/procedure#", CRA_ERROR = "http://api.wamp.ws/error#";
    static final String ERROR = "http://api/error#", DEVICE_TOPIC = "http://api/event/device/";
    /** The dispatcher's order of statuses; over_wait and working are set with setStatus. */
    static final List<String> FLOW = Arrays.asList("search_car", "accepted", "car_ready", "serving", "done");
    static final Map<String, String> STATUS_NAMES = new LinkedHashMap<String, String>();

    static {
        String[] names = {"new", "New", "search_car", "Searching for a car", "accepted", "Car is on its way",
                "car_ready", "Car is waiting", "over_wait", "Paid waiting", "serving", "Trip in progress",
                "working", "In progress", "done", "Done", "canceled", "Canceled"};
        for (int i = 0; i < names.length; i += 2) {
            STATUS_NAMES.put(names[i], names[i + 1]);
        }
    }

    static final class User {
        String login, password, first = "", middle = "", last = "", discount = "0.00", pushKey, validationCode, resetCode;
        boolean validated;
        int companyId, carRatingId = 1;
    }

    static final class Car {
        JsonNode row;
        double lat, lon;
        int orderId, speed;
    }

    static final class Order {
        int id, classId;
        String login, slug = "new", entry, note, date, time, sum;
        boolean confirmed, notificationConfirmed;
        City.Place source;
        List<City.Place> targets = new ArrayList<City.Place>();
        List<Integer> tags = new ArrayList<Integer>();
        Car car;
        Integer feedbackScore;
        String feedbackMessage;
    }

    static final class Session {
        final String id = Long.toHexString(new Random().nextLong());
        String login, authKey, challenge;
        final Set<String> topics = new HashSet<String>();
    }

    /** A refusal: code != 0 goes back as {success:false, code, message}, otherwise as a CALLERROR. */
    static final class CallError extends Exception {
        final String uri;
        final int code;

        CallError(String uri, String desc) {
            super(desc);
            this.uri = uri;
            this.code = 0;
        }

        CallError(int code, String message) {
            super(message);
            this.uri = null;
            this.code = code;
        }
    }

    /** The API key the hello call must bring (the app's). */
    public String apiKey = "YOUR_API_CLIENT_KEY";
    /** Each SMS sent: {phone, text}. */
    public final List<String[]> sms = Collections.synchronizedList(new ArrayList<String[]>());
    /** Each statistics GET answered, as "order/change-state?motor_id=5&slug=accepted". */
    public final List<String> statistics = Collections.synchronizedList(new ArrayList<String>());

    final ObjectMapper mapper = new ObjectMapper();
    final Random random = new Random();
    final City city;
    final Map<Integer, JsonNode> companies, classes, tags;
    final List<Car> cars = new ArrayList<Car>();
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
    int nextOrderId = 1001;
    WebSocketServer wamp;
    HttpServer http;

    StandInServer() throws Exception {
        city = new City();
        companies = city.table("companies");
        classes = city.table("car_classes");
        tags = city.table("car_tags");
        for (JsonNode row : city.data.get("cars")) {
            Car car = new Car();
            car.row = row;
            car.lat = row.get(6).asDouble();
            car.lon = row.get(7).asDouble();
            cars.add(car);
        }
        for (JsonNode row : city.data.get("users")) {
            User u = addUser(row.get(0).asText(), row.get(1).asText(), row.get(2).asBoolean());
            u.first = row.get(3).asText();
            u.middle = row.get(4).asText();
            u.last = row.get(5).asText();
            u.discount = row.get(6).asText();
            u.companyId = row.get(7).asInt();
        }
    }

    /** Starts both servers on 127.0.0.1 (port 0 = a free port). */
    public static StandInServer start(int wampPort, int httpPort) throws Exception {
        final StandInServer s = new StandInServer();
        final CountDownLatch started = new CountDownLatch(1);
        final Exception[] failure = new Exception[1];
        List<IProtocol> protocols = Arrays.<IProtocol>asList(new Protocol("wamp"), new Protocol(""));
        s.wamp = new WebSocketServer(new InetSocketAddress("127.0.0.1", wampPort),
                Collections.<Draft>singletonList(new Draft_6455(Collections.<IExtension>emptyList(), protocols))) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                Session session = new Session();
                conn.setAttachment(session);
                s.send(conn, 0, session.id, 1, "cab4crowd-stand-in/1.0");
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                s.receive(conn, message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                log("websocket error: " + ex);
                if (conn == null) {
                    failure[0] = ex;
                    started.countDown();
                }
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        s.wamp.setReuseAddr(true);
        s.wamp.start();
        // Java-WebSocket's selector thread can lose a send from another thread: after flushing a connection it
        // sets the key back to reading even if a message was queued meanwhile, and that message then waits for
        // the next send. This watcher asks again for every connection that still has messages queued.
        Thread flusher = new Thread(() -> {
            while (true) {
                for (WebSocket conn : s.wamp.getConnections()) {
                    if (!((WebSocketImpl) conn).outQueue.isEmpty()) {
                        s.wamp.onWriteDemand(conn);
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        flusher.setDaemon(true);
        flusher.start();
        if (!started.await(10, TimeUnit.SECONDS) || failure[0] != null) {
            throw new IllegalStateException("WAMP server did not start", failure[0]);
        }
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        s.http.createContext("/", exchange -> {
            String request = exchange.getRequestURI().toString().substring(1);
            boolean known = exchange.getRequestMethod().equals("GET") && Arrays.asList("order/open", "order/cancel",
                    "order/change-state").contains(exchange.getRequestURI().getPath().substring(1));
            if (known) {
                s.statistics.add(request);
            }
            log("statistics " + exchange.getRequestMethod() + " " + request + (known ? " -> 200" : " -> 404"));
            byte[] body = (known ? "OK" : "Not found").getBytes("UTF-8");
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        s.http.start();
        log("WAMP on " + s.wampUrl() + ", statistics on " + s.httpUrl());
        return s;
    }

    public String wampUrl() {
        return "ws://127.0.0.1:" + wamp.getPort();
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the app at this server (system properties cab4crowd.wamp and cab4crowd.http). */
    public StandInServer useForApp() {
        System.setProperty("cab4crowd.wamp", wampUrl());
        System.setProperty("cab4crowd.http", httpUrl());
        return this;
    }

    public void stop() throws InterruptedException {
        wamp.stop(1000);
        http.stop(0);
    }

    /** The server closes every WAMP connection (the app's onClose then sees a lost connection). */
    public void dropConnections() {
        for (WebSocket conn : wamp.getConnections()) {
            conn.close(1001, "server going away");
        }
    }

    public synchronized User addUser(String login, String password, boolean validated) {
        User u = new User();
        u.login = login;
        u.password = password;
        u.validated = validated;
        users.put(login, u);
        return u;
    }

    /** The text of the last SMS sent to this phone (login), or null. */
    public String lastSms(String phone) {
        synchronized (sms) {
            for (int i = sms.size() - 1; i >= 0; i--) {
                if (sms.get(i)[0].equals(phone)) {
                    return sms.get(i)[1];
                }
            }
        }
        return null;
    }

    public synchronized int lastOrderId() {
        return nextOrderId - 1;
    }

    public synchronized String status(int orderId) {
        return orders.get(orderId).slug;
    }

    /** The order's time as the server keeps it: "dd.MM.yyyy HH:mm". */
    public synchronized String schedule(int orderId) {
        return orders.get(orderId).date + " " + orders.get(orderId).time;
    }

    /** The dispatcher moves a confirmed order to its next status (search_car, accepted, car_ready, serving, done). */
    public synchronized String advance(int orderId) {
        Order o = orders.get(orderId);
        int i = o == null ? -1 : FLOW.indexOf(o.slug);
        if (i < 0 || i == FLOW.size() - 1) {
            throw new IllegalStateException("order " + orderId + " can't move on from " + (o == null ? "nowhere" : o.slug));
        }
        setStatus(orderId, FLOW.get(i + 1));
        return o.slug;
    }

    /** The dispatcher sets any status, assigns or frees the car and publishes the change on the device topic. */
    public synchronized void setStatus(int orderId, String slug) {
        Order o = orders.get(orderId);
        if (o == null || !o.confirmed || !STATUS_NAMES.containsKey(slug)) {
            throw new IllegalArgumentException("order " + orderId + " can't get status " + slug);
        }
        if (o.car == null && !slug.equals("search_car") && !slug.equals("canceled")) {
            for (Car car : cars) {
                if (car.orderId == 0 && (o.car == null || car.row.get(5).asInt() == o.classId)) {
                    o.car = car;
                }
            }
            if (o.car == null) {
                throw new IllegalStateException("no free car for order " + orderId);
            }
            o.car.orderId = o.id;
        }
        o.slug = slug;
        if (o.car != null) {
            City.Place at = slug.equals("car_ready") || slug.equals("over_wait") ? o.source
                    : slug.equals("done") ? (o.targets.isEmpty() ? o.source : o.targets.get(o.targets.size() - 1)) : null;
            if (at != null) {
                o.car.lat = at.lat;
                o.car.lon = at.lon;
            }
            if (slug.equals("done") || slug.equals("canceled")) {
                o.car.orderId = 0;
            }
        }
        log("order " + orderId + " -> " + slug);
        publish(DEVICE_TOPIC + o.login, map("type", "order_status", "order_id", o.id,
                "status", map("name", STATUS_NAMES.get(slug), "slug", slug)));
    }

    synchronized void publish(String topic, Object event) {
        for (WebSocket conn : wamp.getConnections()) {
            Session session = conn.getAttachment();
            if (session != null && session.topics.contains(topic)) {
                send(conn, 8, topic, event);
            }
        }
    }

    void send(WebSocket conn, Object... message) {
        try {
            conn.send(mapper.writeValueAsString(message));
        } catch (Exception e) {
            log("send failed: " + e);
        }
    }

    synchronized void receive(WebSocket conn, String text) {
        Session session = conn.getAttachment();
        try {
            JsonNode m = mapper.readTree(text);
            int type = m.get(0).asInt();
            // A WAMP v1 PREFIX message (type 1) is dropped here, unlike the protocol, which lets
            // later CALLs and SUBSCRIBEs use the declared CURIE; every URI must come in full, and
            // a CURIE call ends as no-such-procedure.
            if (type == 2) {
                List<Object> args = new ArrayList<Object>();
                for (int i = 3; i < m.size(); i++) {
                    args.add(mapper.treeToValue(m.get(i), Object.class));
                }
                String callId = m.get(1).asText(), uri = m.get(2).asText();
                try {
                    Object result = call(session, uri, args);
                    log("CALL " + uri + " " + args + " -> " + mapper.writeValueAsString(result));
                    send(conn, 3, callId, result);
                } catch (CallError e) {
                    log("CALL " + uri + " " + args + " -> " + (e.code != 0 ? "refused " + e.code : "error " + e.uri) + ": " + e.getMessage());
                    if (e.code != 0) {
                        send(conn, 3, callId, map("success", false, "code", e.code, "message", e.getMessage()));
                    } else {
                        send(conn, 4, callId, e.uri, e.getMessage());
                    }
                } catch (RuntimeException e) {
                    log("CALL " + uri + " " + args + " -> bad arguments: " + e);
                    send(conn, 4, callId, ERROR + "invalid-argument", String.valueOf(e));
                }
            } else if (type == 5 && session.login != null && m.get(1).asText().equals(DEVICE_TOPIC + session.login)) {
                session.topics.add(m.get(1).asText());
            } else if (type == 6) {
                session.topics.remove(m.get(1).asText());
            }
        } catch (Exception e) {
            log("bad message " + text + ": " + e);
        }
    }

    Object call(Session session, String uri, List<Object> a) throws Exception {
        if (uri.equals("http://api/hello#hello")) {
            if (!apiKey.equals(a.get(0))) {
                throw new CallError(ERROR + "invalid-api-key", "unknown API key");
            }
            return map("success", true, "session_id", session.id);
        } else if (uri.startsWith(CRA)) {
            return authenticate(session, uri.substring(CRA.length()), a);
        } else if (uri.startsWith("http://api/public#")) {
            return publicCall(uri.substring(18), a);
        } else if (!uri.startsWith("http://api/client#")) {
            throw new CallError(ERROR + "no-such-procedure", uri);
        } else if (session.login == null) {
            throw new CallError(ERROR + "not-authenticated", "log in first");
        }
        String name = uri.substring(18);
        User u = users.get(session.login);
        if (!u.validated && !Arrays.asList("get_validation_token", "check_validation_token", "set_push_key").contains(name)) {
            throw new CallError(215, "phone not validated");
        }
        switch (name) {
            case "get_validation_token":
                u.validationCode = sendCode(u.login);
                return ok();
            case "check_validation_token":
                if (u.validationCode == null || !u.validationCode.equals(a.get(0))) {
                    throw new CallError(ERROR + "invalid-token", "wrong code");
                }
                u.validated = true;
                u.validationCode = null;
                return ok();
            case "set_push_key":
                u.pushKey = (String) a.get(0);
                return ok();
            case "get_company_list":
                return ok("companies", idNames(companies));
            case "set_company":
                if (!companies.containsKey(Integer.valueOf((String) a.get(0)))) {
                    throw new CallError(404, "no such company");
                }
                u.companyId = Integer.valueOf((String) a.get(0));
                return ok();
            case "customer_profile":
                return ok("first_name", u.first, "middle_name", u.middle, "last_name", u.last, "discount_rate", u.discount,
                        "car_rating_id", u.carRatingId, "current_company_id", u.companyId);
            case "car_ratings":
                return ok("car_ratings", idNames(classes));
            case "get_cartags_list":
                return ok("car_tags", idNames(tags));
            case "source_suggest_addresses":
                return ok("addresses", suggest(number(a.get(0)), number(a.get(1)), number(a.get(2))));
            case "street_by_string":
                return ok("streets", streets(((String) a.get(0)).trim().toLowerCase(Locale.ROOT)));
            case "building_by_street":
                return ok("buildings", buildings((Integer) a.get(0), a.size() > 1 ? (String) a.get(1) : ""));
            case "order_open":
                return openOrder(u, place(a.get(0)));
            case "set_order_source_address_entry":
                order(u, a.get(0), true).entry = text((String) a.get(1), 10);
                return ok();
            case "set_order_source_address_note":
                order(u, a.get(0), true).note = text((String) a.get(1), 255);
                return ok();
            case "set_cartags": {
                Order o = order(u, a.get(0), true);
                List<Integer> ids = new ArrayList<Integer>();
                for (Object id : (List<?>) a.get(1)) {
                    if (!tags.containsKey(id)) {
                        throw new CallError(400, "no such car tag " + id);
                    }
                    ids.add((Integer) id);
                }
                o.tags = ids;
                return ok();
            }
            case "order_set_car_rating": {
                Order o = order(u, a.get(0), true);
                int classId = (Integer) a.get(1) == 0 ? u.carRatingId : (Integer) a.get(1);
                if (!classes.containsKey(classId)) {
                    throw new CallError(400, "no such car class");
                }
                o.classId = classId;
                return ok("sum", price(o));
            }
            case "order_change_schedule_time": {
                Order o = order(u, a.get(0), true);
                SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                format.setLenient(false);
                format.setTimeZone(TimeZone.getTimeZone((String) a.get(3)));
                Date when;
                try {
                    when = format.parse(a.get(2) + " " + a.get(1));
                } catch (java.text.ParseException e) {
                    throw new CallError(400, "bad date or time");
                }
                // kept in the server's own zone, as order_open keeps the time it was opened
                o.time = new SimpleDateFormat("HH:mm").format(when);
                o.date = new SimpleDateFormat("dd.MM.yyyy").format(when);
                return ok();
            }
            case "order_targets": {
                Order o = order(u, a.get(0), true);
                List<City.Place> targets = new ArrayList<City.Place>();
                for (Object t : (List<?>) a.get(1)) {
                    Map<?, ?> target = (Map<?, ?>) t;
                    if (target.get("type").equals("building")) {
                        targets.add(place(target.get("id")));
                    } else if (!target.get("type").equals("anonymous")) {
                        throw new CallError(400, "bad target type " + target.get("type"));
                    }
                }
                o.targets = targets;
                return ok("sum", price(o));
            }
            case "order_confirm": {
                Order o = order(u, a.get(0), true);
                if (o.classId == 0) {
                    o.classId = u.carRatingId;
                }
                price(o);
                o.confirmed = true;
                o.slug = "search_car";
                return ok();
            }
            case "order_cancel": {
                Order o = order(u, a.get(0), false);
                if (o.slug.equals("done") || o.slug.equals("canceled")) {
                    throw new CallError(409, "the order is already " + o.slug);
                }
                o.slug = "canceled";
                if (o.car != null) {
                    o.car.orderId = 0;
                }
                return ok();
            }
            case "active_orders":
            case "orders_history": {
                List<Object> list = new ArrayList<Object>();
                for (Order o : orders.values()) {
                    boolean finished = o.slug.equals("done") || o.slug.equals("canceled");
                    if (o.login.equals(u.login) && o.confirmed && finished == name.equals("orders_history")) {
                        // history lists the newest order first
                        list.add(finished ? 0 : list.size(), orderJson(o));
                    }
                }
                return ok("orders", list);
            }
            case "get_car_info": {
                Order o = order(u, a.get(0), false);
                if (o.car == null) {
                    throw new CallError(404, "no car assigned yet");
                }
                moveCar(o);
                return ok("car", map("brend", o.car.row.get(1).asText(), "model", o.car.row.get(2).asText(),
                        "color", o.car.row.get(3).asText(), "number", o.car.row.get(4).asText()),
                        "gps", map("lat", o.car.lat, "lon", o.car.lon, "speed", o.car.speed));
            }
            case "get_route_info": {
                Order o = order(u, a.get(0), false);
                List<Object> route = new ArrayList<Object>();
                route.add(Arrays.asList(o.source.lon, o.source.lat));
                for (City.Place p : o.targets) {
                    route.add(Arrays.asList(p.lon, p.lat));
                }
                return ok("route", route);
            }
            case "send_feedback_message": {
                Order o = order(u, a.get(0), false);
                int score = (Integer) a.get(1);
                if (score < -2 || score > 2) {
                    throw new CallError(400, "score must be -2..2");
                }
                o.feedbackScore = score;
                o.feedbackMessage = (String) a.get(2);
                return ok();
            }
            case "confirm_notification":
                order(u, a.get(0), false).notificationConfirmed = true;
                return ok();
            default:
                throw new CallError(ERROR + "no-such-procedure", uri);
        }
    }

    Object authenticate(Session session, String name, List<Object> a) throws Exception {
        if (name.equals("authreq")) {
            if (session.login != null) {
                throw new CallError(CRA_ERROR + "already-authenticated", "already logged in as " + session.login);
            } else if (!users.containsKey(a.get(0))) {
                throw new CallError(CRA_ERROR + "no-such-authkey", "unknown login " + a.get(0));
            }
            session.authKey = (String) a.get(0);
            session.challenge = mapper.writeValueAsString(map("authid", Long.toHexString(random.nextLong()),
                    "authkey", session.authKey, "timestamp", new Date().getTime(), "sessionid", session.id, "extra", map()));
            return session.challenge;
        } else if (name.equals("auth")) {
            if (session.challenge == null) {
                throw new CallError(CRA_ERROR + "no-authentication-requested", "call authreq first");
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(users.get(session.authKey).password.getBytes("UTF-8"), "HmacSHA256"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(session.challenge.getBytes("UTF-8")));
            session.challenge = null;
            if (!expected.equals(a.get(0))) {
                throw new CallError(CRA_ERROR + "invalid-signature", "wrong password");
            }
            session.login = session.authKey;
            return map("rpc", Collections.singletonList(map("uri", "http://api/client#", "call", true)),
                    "pubsub", Collections.singletonList(map("uri", DEVICE_TOPIC + session.login, "prefix", false, "pub", false, "sub", true)));
        }
        throw new CallError(ERROR + "no-such-procedure", CRA + name);
    }

    Object publicCall(String name, List<Object> a) throws CallError {
        if (name.equals("register")) {
            String mobile = (String) a.get(0), login = "38" + mobile;
            if (!mobile.matches("\\d{9,10}") || ((String) a.get(1)).isEmpty()) {
                throw new CallError(400, "invalid phone number or password");
            } else if (users.containsKey(login)) {
                throw users.get(login).validated ? new CallError(212, "this phone is already registered")
                        : new CallError(215, "this phone is not validated yet");
            }
            addUser(login, (String) a.get(1), false);
            return ok("client_login", login);
        }
        User u = users.get(a.get(0));
        if (!name.equals("get_password_reset_token") && !name.equals("reset_password")) {
            throw new CallError(ERROR + "no-such-procedure", "http://api/public#" + name);
        } else if (u == null) {
            throw new CallError(404, "unknown login");
        } else if (name.equals("get_password_reset_token")) {
            u.resetCode = sendCode(u.login);
            return ok();
        } else if (u.resetCode == null || !u.resetCode.equals(a.get(1))) {
            throw new CallError(403, "wrong code");
        }
        u.password = (String) a.get(2);
        u.validated = true;
        u.resetCode = null;
        return ok();
    }

    /** The SMS gateway: logs the text and keeps it in the sms list. */
    String sendCode(String phone) {
        String code = String.format(Locale.US, "%04d", random.nextInt(10000)), text = "Cab4crowd. Code: " + code;
        sms.add(new String[]{phone, text});
        log("SMS to " + phone + ": " + text);
        return code;
    }

    List<Object> suggest(double lon, double lat, double radius) {
        List<City.Place> near = new ArrayList<City.Place>();
        for (City.Place p : city.places.values()) {
            if (City.distance(lat, lon, p.lat, p.lon) <= radius) {
                near.add(p);
            }
        }
        near.sort((p, q) -> Double.compare(City.distance(lat, lon, p.lat, p.lon), City.distance(lat, lon, q.lat, q.lon)));
        List<Object> list = new ArrayList<Object>();
        for (City.Place p : near) {
            list.add(city.suggestion(p));
        }
        return list;
    }

    List<Object> streets(String text) {
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<Integer, String> s : city.streets.entrySet()) {
            if (!text.isEmpty() && s.getValue().toLowerCase(Locale.ROOT).contains(text)) {
                list.add(map("type", "street", "id", s.getKey(), "name", s.getValue()));
            }
        }
        for (City.Place p : city.places.values()) {
            if (p.poiName != null && !text.isEmpty() && p.poiName.toLowerCase(Locale.ROOT).contains(text)) {
                list.add(map("type", "poi", "id", p.id, "name", p.poiName, "value", p.poiName,
                        "poi_address", city.streets.get(p.streetId) + ", " + p.label()));
            }
        }
        return list;
    }

    List<Object> buildings(int streetId, String text) throws CallError {
        if (!city.streets.containsKey(streetId)) {
            throw new CallError(404, "no such street");
        }
        List<Object> list = new ArrayList<Object>();
        for (City.Place p : city.places.values()) {
            if (p.streetId == streetId && p.poiName == null && p.label().toLowerCase(Locale.ROOT).startsWith(text.trim().toLowerCase(Locale.ROOT))) {
                list.add(map("id", p.id, "name", p.label(), "index", p.number, "subindex", p.subindex, "letter", p.letter, "corps", null));
            }
        }
        return list;
    }

    Object openOrder(User u, City.Place source) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.login = u.login;
        o.source = source;
        o.classId = u.carRatingId;
        Date now = new Date();
        o.date = new SimpleDateFormat("dd.MM.yyyy").format(now);
        o.time = new SimpleDateFormat("HH:mm").format(now);
        orders.put(o.id, o);
        return ok("order_id", o.id, "schedule_date", o.date, "schedule_time", o.time);
    }

    /** The price: the class's base fare and rate per km of the route, tag surcharges, less the user's discount. */
    String price(Order o) {
        double km = 0;
        City.Place from = o.source;
        for (City.Place to : o.targets) {
            km += City.distance(from.lat, from.lon, to.lat, to.lon) / 1000;
            from = to;
        }
        JsonNode c = classes.get(o.classId);
        double sum = c.get(2).asDouble() + c.get(3).asDouble() * km;
        for (int tag : o.tags) {
            sum += tags.get(tag).get(2).asDouble();
        }
        sum *= 1 - Double.parseDouble(users.get(o.login).discount) / 100;
        return o.sum = String.format(Locale.US, "%.2f", sum);
    }

    /** Each look moves the car a third of the way to where it is heading: the pickup, then the last stop. */
    void moveCar(Order o) {
        City.Place goal = o.slug.equals("accepted") ? o.source : o.slug.equals("serving") || o.slug.equals("working")
                ? (o.targets.isEmpty() ? o.source : o.targets.get(o.targets.size() - 1)) : null;
        o.car.speed = goal == null ? 0 : 40;
        if (goal != null) {
            o.car.lat += (goal.lat - o.car.lat) / 3;
            o.car.lon += (goal.lon - o.car.lon) / 3;
        }
    }

    Map<String, Object> orderJson(Order o) {
        List<Object> targets = new ArrayList<Object>();
        for (City.Place p : o.targets) {
            targets.add(map("building_id", p.id, "building", city.building(p)));
        }
        return map("id", o.id, "sum", o.sum, "status", map("name", STATUS_NAMES.get(o.slug), "slug", o.slug),
                "schedule", map("date", o.date, "time", o.time),
                "source_address", map("building_id", o.source.id, "entry", o.entry, "building", city.building(o.source)),
                "target", targets);
    }

    Order order(User u, Object id, boolean draft) throws CallError {
        Order o = orders.get((Integer) id);
        if (o == null || !o.login.equals(u.login)) {
            throw new CallError(404, "no such order");
        } else if (draft && !o.slug.equals("new")) {
            throw new CallError(409, "the order is already confirmed or cancelled");
        }
        return o;
    }

    City.Place place(Object id) throws CallError {
        City.Place p = city.places.get((Integer) id);
        if (p == null) {
            throw new CallError(404, "no such address " + id);
        }
        return p;
    }

    static String text(String text, int max) throws CallError {
        if (text.length() > max) {
            throw new CallError(400, "longer than " + max);
        }
        return text;
    }

    static double number(Object value) {
        return ((Number) value).doubleValue();
    }

    static List<Object> idNames(Map<Integer, JsonNode> table) {
        List<Object> list = new ArrayList<Object>();
        for (JsonNode row : table.values()) {
            list.add(map("id", row.get(0).asInt(), "name", row.get(1).asText()));
        }
        return list;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> m = map("success", true);
        m.putAll(map(keysAndValues));
        return m;
    }

    static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    /**
     * Runs on its own: StandInServer [wampPort [httpPort]] (default 39000 8800). The dispatcher's console reads
     * "advance <id>", "status <id> <slug>", "drop" and "quit" from stdin; without stdin it runs until killed.
     */
    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 39000, args.length > 1 ? Integer.parseInt(args[1]) : 8800);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            try {
                if (w[0].equals("quit")) {
                    s.stop();
                    return;
                } else if (w[0].equals("advance")) {
                    s.advance(Integer.parseInt(w[1]));
                } else if (w[0].equals("status")) {
                    s.setStatus(Integer.parseInt(w[1]), w[2]);
                } else if (w[0].equals("drop")) {
                    s.dropConnections();
                }
            } catch (RuntimeException e) {
                log(String.valueOf(e));
            }
        }
    }
}
