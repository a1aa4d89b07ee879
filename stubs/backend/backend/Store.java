package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the backend stand-in knows: the data file (stubs/backend/data.json: seed accounts, the car
 * devices with their data, and the shared content) plus everything the app writes, in memory.
 * <p>
 * Each request method of common/Params.java has one line in {@link #TABLE}: a kind, the collection
 * it reads or writes, and options. Collections: "my.X" = X in the session's account "data";
 * "dev.X" = X of the car device the request is about (public "devicedata" by sn: parameter sn,
 * else the catalogue device whose userId is parameter deviceId, else the account's bound device of
 * type {@code type:T}, {@code type:@P} = the type in parameter P, OBD "1" by default); others =
 * "public", shared by everyone. Kinds:
 * <ul>
 * <li>account logic: login, register, captcha, free (mobile not taken), check (SMS code), reset,
 * passwd;</li>
 * <li>views of accounts: account (top-level car/detail/mileage, isAttend = signed in today, info = the collection, or for an
 * array its bound item that eq:F=V names), cars (results = [{carInfo, mileage}]; brand, series and type
 * names from the catalogues by id, as in account), funcs (the
 * function list with bind/status from my.devices), person (an account's page: summary, counts,
 * followed or not), people (whom an account follows, or its fans), follow;</li>
 * <li>reads: list (an array, filtered by key, paged: page/size from 0 or curPage/pageSize from 1,
 * minId/maxId cursors on the id field), one (the first item matching key), get (an object), count
 * (how many items the cursor leaves);</li>
 * <li>writes: add (append the parameters as an item), order (a shop order: add, with the address,
 * and paid with points at once when payMethod is "none"), upd (merge them into the item matching key),
 * del (remove it), addrm (add, or remove when parameter {@code op:P} is "0"), set (merge them
 * into an object), command (a command to the car: public "commands" says what it changes; code -2
 * when it is so already), ok (nothing kept).</li>
 * </ul>
 * Options: {@code out:F} where the answer goes ("results" by default, "." = the top level);
 * {@code key:P/F[,P/F]} request parameter P matches item field F (an empty or "0" parameter matches
 * all); {@code eq:F=V} prefer the item whose F is V; {@code id:F[,F]} the id fields (a new id on
 * add; "-" none); {@code ren:P/F[/F]} store parameter P as field(s) F; {@code fill:F=V} also set F
 * to V; {@code now:F} set F to the time; {@code dec:P} parameter P comes URL-encoded (post and
 * feedback texts); {@code copy:C} an added item starts as the item of C matching key (which must
 * exist); {@code with:O} merge public object O into an added item (or into the answer of one); {@code also:O} an add or set
 * also merges the parameters into object O; {@code ans:item|list} what a write answers (nothing by
 * default); {@code top} an add puts the item first (feeds, comments: newest first); {@code self:P}
 * an empty parameter P means the session's account id; {@code who:P} "my." reads the account whose
 * id is parameter P (when given) instead of the session's; {@code before:P/F} a list keeps the items
 * whose time F is before parameter P (a cursor; empty or "0" = from the newest); {@code inc:P=V/F[,P=V/F]}
 * an upd adds 1 to field F when parameter P is V (likes and "boring" votes on a post); {@code sole:F}
 * a write that sets F to "1" sets it to "0" in the other items (one default address); {@code ratio:F}
 * an uploaded picture's width / height is stored as F; {@code sort:P=V/F} a list is ordered by F, highest
 * first, when parameter P is V; {@code group:F/L} a list's items come as groups {F, L:[items]};
 * {@code span:S/E/F} a list keeps the items whose time F lies from parameter S to E; {@code near:A/B} one
 * answers the item nearest the point in parameters A/B; {@code as:F/G} the item answered by one (or noted)
 * also carries its field F as G; {@code note:P=V/C/D} an upd with parameter P = V also puts a copy of the
 * item first into the account's collection C, dated (day) in D (what the account liked);
 * {@code bump:[P=V:]C/K/F[/N]} an add raises field F of the item of C whose K is the first key parameter,
 * by parameter N (else 1); {@code shot:C} the device takes a photo: a copy of its "camera" item goes
 * first into its collection C. In fill values and "camera" items, {now}, {ms}, {id} (a new id) and {F}
 * (the item's field F) are filled in.
 * <p>
 * The common parameters (method, session, sign, paging...) are not stored; the others are kept as sent,
 * empty ones too. A
 * parameter "png@"+Base64 (an uploaded image) is kept as a file served under /files/ and stored as
 * its URL; the answer carries it as PARAMUrl too (portraitUrl). An item added to a shared
 * collection is stamped with its author (userId, accountId, userName, userImg) and time (sendTime,
 * createTime). "{base}" in answers becomes the server's base URL.
 */
public final class Store {

    static final String[][] TABLE = {
            // accounts and sessions
            {"glsx.common.account.login", "login"},
            {"glsx.common.mobile.validate", "free"},
            {"glsx.common.mobile.captcha", "captcha"},
            {"glsx.common.captcha.validate", "check"},
            {"glsx.common.mobile.register", "register"},
            {"glsx.common.password.reset", "reset"},
            {"glsx.common.password.update", "passwd"},
            // the account's own record
            {"glsx.common.accountinfo.detail", "account my.info"},
            {"glsx.common.bind.info", "account my.devices eq:typeId=1"},
            {"glsx.common.car.info", "cars my.car"},
            {"glsx.common.nickname.update", "set my.info"},
            {"glsx.common.accountdetail.update", "set my.detail"},
            {"glsx.common.accountcitydetail.update", "set my.detail"},
            {"glsx.common.portrait.update", "set my.detail"},
            {"glsx.common.usercar.update", "set my.car ren:typeId/cartypeId,stdMileage/stdMileage/totalMileage also:my.mileage"},
            {"glsx.common.accountcar.update", "set my.car ren:typeId/cartypeId"},
            // devices (bindings) and the car's device data
            {"glsx.common.active.accountdevices", "list my.devices"},
            {"glsx.common.active.functionlist", "funcs functions out:result"},
            {"glsx.common.active.accountfunctions", "funcs functions out:result"},
            {"glsx.common.check.device", "one devices key:sn/sn,checkCode/checkCode"},
            {"glsx.common.device.bind", "add my.devices copy:devices key:sn/sn,checkCode/checkCode id:- fill:bindStatus=1"},
            {"glsx.common.active.device", "add my.devices copy:devices key:sn/sn,checkCode/checkCode id:- fill:bindStatus=1"
                    + " also:my.car ren:typeId/cartypeId"},
            {"glsx.common.userAccount.unbind", "del my.devices key:userId/userId"},
            {"glsx.bbox.mobile.carStatusGet", "get dev.carstatus type:7"},
            {"glsx.bbox.mobile.operation", "command dev.carstatus type:7"},
            {"glsx.bbox.mobile.devicePhoneGet", "get dev.devicephone type:7"},
            {"glsx.bbox.mobile.confInfoGet", "get dev.sos type:7"},
            {"glsx.bbox.mobile.sosRescueStatusSet", "set dev.sos type:7"},
            {"glsx.bbox.mobile.startTimeSet", "set dev.sos type:7"},
            {"glsx.bbox.mobile.sosPhoneSet", "set dev.sos type:7"},
            {"glsx.obd.remind.get", "get dev.remind out:."},
            {"glsx.obd.remind.config", "set dev.remind"},
            {"glsx.obd.remind.pullOut", "get dev.ignition out:."},
            {"glsx.ddcb.mobile.xcjlyStatus", "get dev.recorderstatus type:6"},
            {"glsx.obd.poi.recent", "get dev.location out:."},
            {"glsx.ddcb.moblile.poirecent", "get dev.location out:."},
            {"glsx.ddcb.mobile.newpoirecent", "get dev.location out:. type:@type"},
            {"glsx.obd.poi.list", "list dev.track out:list span:startDate/endDate/gpsTime"},
            {"glsx.obd.drive.total", "get dev.drivetotal out:."},
            {"glsx.obd.drive.advice", "one driveadvice out:. key:grade/grade"},
            {"glsx.obd.journey.pageList", "list dev.journeys out:list"},
            {"glsx.obd.journeyPOI.pageList", "list dev.journeytracks"},
            {"glsx.obd.consume.today", "get dev.costtoday out:."},
            {"glsx.obd.consume.week", "one dev.costweeks out:. key:startDate/startDate"},
            {"glsx.obd.consume.all", "get dev.costtotal out:."},
            {"glsx.obd.consume.monthStatistics", "one dev.costmonths out:. key:month/month"},
            {"glsx.obd.consume.todayAnalysis", "get dev.costanalysis out:."},
            {"glsx.obd.consume.getOilPrice", "get dev.oilprice out:."},
            {"glsx.obd.consume.setOilPrice", "set dev.oilprice"},
            {"glsx.obd.fault.newscore", "get dev.carcheck out:."},
            {"glsx.obd.fault.list", "get faultconfig out:."},
            {"glsx.obd.fault.detail", "one faults out:faultDetail key:faultCode/faultCode"},
            {"glsx.obd.common.configuration", "get configuration out:."},
            {"glsx.common.weather", "one weather out:result near:lat/lng"},
            {"glsx.obd.jpush.msg", "list dev.messages"},
            {"glsx.show.mobile.reportfault", "add my.faultreports"},
            {"glsx.show.mobile.clearfault", "add my.faultreports"},
            {"glsx.show.mobile.maintainmileage", "get my.mileage"},
            {"glsx.ddcb.mobile.getNewestmessage", "list dev.newmessages"},
            {"glsx.ddcb.mobile.getMyMessageList", "list dev.messages key:type/type before:sendTime/sendTime"},
            {"glsx.ddcb.mobile.getMessageList", "list sysmessages"},
            {"glsx.ddcb.mobile.getPhotographList", "list dev.photos type:12134"},
            {"glsx.ddcb.mobile.askPhotograph", "get dev.photograph type:12134 shot:photos"},
            {"glsx.ddcb.mobile.getEDogWarningStatus", "list dev.edog type:6"},
            {"glsx.ddcb.mobile.setEDogWarningStatus", "upd dev.edog type:6 key:type/type"},
            {"glsx.ddcb.mobile.getEDogUpdateItems", "get edogcount"},
            {"glsx.ddcb.mobile.carUseCalendar", "get dev.drivediary"},
            {"glsx.ddcb.mobile.xcjlyCarUseCalendar", "get dev.drivediary type:6"},
            {"glsx.ddcb.mobile.sendNaviAdress", "add my.naviaddresses"},
            {"glsx.ddcb.mobile.positionshare", "add my.shares fill:url={base}/html5/share.html?id={id}&user_id={user_id}&expiration={expiration}"
                    + " ans:item"},
            {"glsx.xcjly.mobile.getPhotoList", "list dev.recorderphotos type:6"},
            {"glsx.xcjly.mobile.delPhoto", "del dev.recorderphotos type:6 key:imgId/imgId"},
            {"glsx.xcjly.mobile.operation", "set dev.recorderstatus type:6 shot:recorderphotos"},
            // car brands and other catalogues
            {"glsx.common.carbrand.list", "list carbrands out:list"},
            {"glsx.common.carseries.list", "list carseries out:list key:brandId/brandId"},
            {"glsx.common.cartype.list", "list cartypes out:list key:seriesId/seriesId"},
            {"glsx.common.oiltype.list", "list oiltypes out:result"},
            {"glsx.ddcb.mobile.getAllProvinceList", "list provinces"},
            {"glsx.ddcb.mobile.getCityListByProvinceId", "list cities key:id/provinceId"},
            {"glsx.ddcb.mobile.getWzcxCityList", "list wzcxcities"},
            {"glsx.ddcb.mobile.getWzcxIllegalRecordList", "list my.peccancies key:carNumber/carNumber"},
            {"glsx.ddcb.mobile.getWzcxUserQueryInfo", "one my.wzcxqueries"},
            // services, ads, news
            {"glsx.service.mobile.loadpage", "list adpages"},
            {"glsx.common.app.upgrade", "list upgrade"},
            {"glsx.service.mobile.getadvertises", "list serviceads"},
            {"glsx.ddcb.mobile.getadvertiselist", "list adverts key:type/type"},
            {"glsx.service.mobile.getservicetype", "list servicetypes"},
            {"glsx.service.mobile.getallservices", "list services key:classify/classifyId"},
            {"glsx.service.mobile.getuserservices", "list my.services"},
            {"glsx.service.mobile.getuserservicescustomize", "list my.services"},
            {"glsx.service.mobile.updateservice", "addrm my.services op:type copy:services key:app_id/appId id:- out:result ans:list"},
            {"glsx.service.mobile.updateservicecustomize", "addrm my.services op:type copy:services key:app_id/appId id:- out:result ans:list"},
            {"glsx.service.mobile.ishasjifen", "ok"},
            {"glsx.service.mobile.jifen", "get dev.pointdata out:."},
            {"glsx.ddcb.mobile.gettotaljifen", "get my.jifen out:."},
            {"glsx.ddcb.mobile.getjifendetail", "list my.jifendetail"},
            {"glsx.ddcb.mobile.signin", "add my.signins now:date"},
            {"glsx.ddcb.mobile.usecarhottest", "list news key:type/type"},
            {"glsx.ddcb.mobile.usecarlist", "list news key:type/type"},
            {"glsx.ddcb.mobile.usecardetail", "list news key:id/id"},
            {"glsx.ddcb.mobile.usecarcomment", "add newscomments top ren:id/newsId,comment/content"},
            // shop, addresses, orders
            {"glsx.ddcb.mobile.malladvertiselist", "list mallads"},
            {"glsx.ddcb.mobile.mallproductlist", "list products"},
            {"glsx.ddcb.mobile.mallproductdetail", "list products key:id/id"},
            {"glsx.ddcb.mobile.mallproductonlinestatus", "one products key:id/id"},
            {"glsx.ddcb.mobile.mallordersubmit", "order my.orders top copy:products key:prodId/id id:id,orderId,out_trade_no with:payinfo"
                    + " ans:item"},
            {"glsx.ddcb.mobile.mallorderrepay", "one my.orders key:orderId/id"},
            {"glsx.ddcb.mobile.payOrder", "one my.activities key:orderId/orderId with:payinfo as:orderId/out_trade_no,activity_cost/total_fee"},
            {"glsx.ddcb.mobile.serviceorderrepay", "one my.serviceorders key:orderId/id with:payinfo"},
            {"glsx.ddcb.mobile.mallordercancel", "upd my.orders key:orderId/id fill:orderStatus=4"},
            {"glsx.ddcb.mobile.mallorderdetail", "one my.orders key:orderId/id"},
            {"glsx.ddcb.mobile.mallorderlist", "list my.orders"},
            {"glsx.ddcb.mobile.getAddressList", "list my.addresses"},
            {"glsx.ddcb.mobile.getDefaultAddress", "one my.addresses eq:isDefault=1"},
            {"glsx.ddcb.mobile.addAddress", "add my.addresses ans:list sole:isDefault"},
            {"glsx.ddcb.mobile.updateAddress", "upd my.addresses key:id/id ans:list sole:isDefault"},
            {"glsx.ddcb.mobile.deleteAddress", "del my.addresses key:id/id"},
            // shine (posts), comments, praise, subjects, people
            {"glsx.show.mobile.loadlistcardsort", "list cards id:cardId key:subjectId/subjectId sort:type=2/interestNum"},
            {"glsx.show.mobile.latestcards", "count cards id:cardId"},
            {"glsx.show.mobile.getmycards", "list cards id:cardId key:accountId/userId self:accountId"},
            {"glsx.show.mobile.getsubjectcards", "list cards id:cardId key:subjectid/subjectId"},
            {"glsx.show.mobile.cardInfo", "one cards id:cardId key:cardId/cardId"},
            {"glsx.show.mobile.publishimgcard", "add cards top id:cardId,pictId ren:photo/cardImg/smailUrl now:sendCardTime dec:content"
                    + " fill:addInterestNum=0,addBoringNum=0 ratio:pixelProportion"},
            {"glsx.show.mobile.delete.card", "del cards key:card_id/cardId"},
            {"glsx.show.mobile.commentcard", "upd cards key:card_id/cardId ren:card_id/cardId,comment/curCommentStatus"
                    + " inc:comment=0/interestNum,comment=1/boringNum note:comment=0/my.praises/groupDate as:cardId/objId,cardImg/picUrl"},
            {"glsx.show.mobile.pubappcardcomment", "add comments top ans:list key:cardId/cardId"
                    + " bump:type=1:cards/cardId/commentNum,type=2:activities/activityId/commentNum"},
            {"glsx.show.mobile.getappcardcomments", "list comments key:cardId/cardId,type/type"},
            {"glsx.show.mobile.inform.against", "add reports"},
            {"glsx.show.mobile.feedback", "add feedbacks dec:content"},
            {"glsx.show.mobile.getUserImgList", "list cards id:cardId key:cardId/cardId"},
            {"glsx.show.mobile.getfocussubject", "list subjects"},
            {"glsx.show.mobile.getsubjectlist", "list subjects"},
            {"glsx.show.mobile.getfocussubjectinfo", "one subjects key:subjectid/subjectId"},
            {"glsx.ddcb.mobile.getPageDetail", "person out:."},
            {"glsx.ddcb.mobile.getCards", "list cards id:cardId key:accountId/userId"},
            {"glsx.ddcb.mobile.getPraises", "list my.praises who:accountId group:groupDate/praiseList before:sendTime/groupDate"},
            {"glsx.ddcb.mobile.getAttentions", "people attentions"},
            {"glsx.ddcb.mobile.getFans", "people fans"},
            {"glsx.ddcb.mobile.toAttention", "follow my.attentions"},
            {"glsx.ddcb.mobile.cancelAttention", "del my.attentions key:accountId/accountId"},
            // activities (dates) and applications
            {"glsx.ddcb.mobile.getDiscoverDateList", "list activities before:sendTime/createTime"},
            {"glsx.ddcb.mobile.getDiscoverDateInfo", "one activities key:activityId/activityId"},
            {"glsx.ddcb.mobile.getOperateDateList", "list operations key:activityId/activityId,type/type before:sendTime/createTime"},
            {"glsx.ddcb.mobile.joinActivity", "add my.activities copy:activities key:activityId/activityId id:orderId"
                    + " ren:trueName/true_name,phone/phone_num,joinNum/join_num,activityCost/activity_cost now:create_time out:. ans:item"
                    + " bump:activities/activityId/joinNum/joinNum"},
            {"glsx.ddcb.mobile.getMyActivityList", "list my.activities who:accountId"},
            {"glsx.ddcb.mobile.getMyDateInfo", "one my.activities key:activityId/activityId"},
            {"glsx.ddcb.mobile.cancelActivity", "del my.activities key:activityId/activityId"},
    };

    /** Parameters every request carries; not stored as item fields. */
    static final Set<String> COMMON = new HashSet<String>(Arrays.asList(
            "method", "session", "seesion", "timestamp", "format", "v", "channel", "app_key", "softVersion", "sign",
            "page", "size", "pageSize", "curPage", "minId", "maxId", ""));

    private static Store instance;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, String[]> table = new HashMap<String, String[]>();
    private final JsonObject data;
    private final JsonObject pub;
    /** mobile -> account {mobile, password, data:{info, detail, car, ..., devices, ...}} */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<String, JsonObject>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Random random = new Random();
    private long nextId = 1000;
    /** sn of the device the current request is about ("dev." collections). */
    private String device;
    /** parameter -> URL of the images the current request uploaded */
    private final Map<String, String> uploads = new LinkedHashMap<String, String>();

    private Store(JsonObject data) {
        this.data = data;
        for (String[] row : TABLE) {
            table.put(row[0], row[1].split(" "));
        }
        pub = data.has("public") ? data.getAsJsonObject("public").deepCopy() : new JsonObject();
        if (data.has("accounts")) {
            for (JsonElement a : data.getAsJsonArray("accounts")) {
                accounts.put(str(a.getAsJsonObject(), "mobile"), a.getAsJsonObject().deepCopy());
            }
        }
        nextId = data.has("nextId") ? data.get("nextId").getAsLong() : nextId;
    }

    /** Forgets everything written and all sessions; the next request reads the data file again. */
    public static synchronized void reset() {
        instance = null;
    }

    public static synchronized Store get() {
        if (instance == null) {
            instance = new Store(load());
        }
        return instance;
    }

    /**
     * The data file: property ddhapp.backend.data, else stubs/backend/data.json, else /data.json on the class path.
     * In it, "{monday-W}" ("{monday-W+D}") is the Monday W weeks back (D days later), and "{month-M}" the month M
     * months back (yyyy-MM): the periods that the app asks for its costs.
     */
    private static JsonObject load() {
        Path file = Paths.get(System.getProperty("ddhapp.backend.data", "stubs/backend/data.json"));
        try {
            InputStream in = Files.exists(file) ? Files.newInputStream(file) : Store.class.getResourceAsStream("/data.json");
            if (in != null) {
                try (InputStream r = in) {
                    Matcher m = Pattern.compile("\\{(monday|month)-(\\d+)(?:\\+(\\d+))?\\}").matcher(new String(r.readAllBytes(), StandardCharsets.UTF_8));
                    StringBuffer text = new StringBuffer();
                    while (m.find()) {
                        int back = Integer.parseInt(m.group(2));
                        m.appendReplacement(text, m.group(1).equals("month") ? LocalDate.now().minusMonths(back).toString().substring(0, 7)
                                : LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(back).plusDays(m.group(3) == null ? 0 : Integer.parseInt(m.group(3))).toString());
                    }
                    return JsonParser.parseString(m.appendTail(text).toString()).getAsJsonObject();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend data file " + file, e);
        }
        throw new IllegalStateException("backend data file not found: " + file.toAbsolutePath());
    }

    // ---- accessors for tests and the server ----

    /** The SMS code last issued to this mobile number, or null. */
    public synchronized String captcha(String mobile) {
        return captchas.get(mobile);
    }

    /** The stored account (mobile, password, data) as JSON, or null. */
    public synchronized JsonObject account(String mobile) {
        return accounts.get(mobile);
    }

    /** A collection as JSON: "my.X" of the account with this mobile, or a public one. */
    public synchronized JsonElement collection(String mobile, String name) {
        JsonObject acc = mobile == null ? null : accounts.get(mobile);
        return coll(acc, name, null);
    }

    /** Opens a session for an existing account (as login does) and returns its id, or null. */
    public synchronized String login(String mobile, String password) {
        JsonObject acc = accounts.get(mobile);
        if (acc == null || !password.equals(str(acc, "password"))) {
            return null;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, mobile);
        return id;
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ---- answering ----

    public synchronized String answer(Map<String, String> p) {
        return reply(p).replace("{base}", Backend.base());
    }

    private String reply(Map<String, String> p) {
        uploads.clear();
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("message", "ok");
        String method = p.get("method");
        String[] spec = method == null ? null : table.get(method);
        if (spec == null) {
            return error(9000, "unknown method: " + method);
        }
        String kind = spec[0];
        String coll = spec.length > 1 && !spec[1].contains(":") ? spec[1] : null;
        Map<String, String> opt = new HashMap<String, String>();
        for (String s : spec) {
            int c = s.indexOf(':');
            if (c > 0) {
                opt.put(s.substring(0, c), s.substring(c + 1));
            }
        }
        String field = opt.containsKey("out") ? opt.get("out") : "results";
        String mobile = sessions.get(p.get("session") != null ? p.get("session") : p.get("seesion"));
        JsonObject acc = mobile == null ? null : accounts.get(mobile);
        boolean mine = coll != null && coll.startsWith("my.") || kind.equals("account") || kind.equals("cars") || kind.equals("passwd");
        if (mine && acc == null) {
            return error(1004, "please log in");
        }
        if (opt.containsKey("self") && val(p, opt.get("self")).isEmpty() && acc != null) {
            p.put(opt.get("self"), str((JsonObject) coll(acc, "my.info", new JsonObject()), "id"));
        }
        if (opt.containsKey("who") && !val(p, opt.get("who")).isEmpty()) {
            acc = byId(val(p, opt.get("who")));
            if (acc == null) {
                return error(1100, "account does not exist");
            }
        }
        device = coll != null && coll.startsWith("dev.") ? device(p, opt, acc) : null;
        if (coll != null && coll.startsWith("dev.") && device == null) {
            return error(1300, "no such device bound");
        }
        if (opt.containsKey("shot")) {
            // the device's camera takes a photo: a copy of its "camera" item, first in dev.C
            JsonObject photo = ((JsonObject) coll(acc, "dev.camera", new JsonObject())).deepCopy();
            fillIn(photo, photo.keySet());
            ((JsonArray) coll(acc, "dev." + opt.get("shot"), new JsonArray())).asList().add(0, photo);
        }
        switch (kind) {
            case "login": {
                String session = login(val(p, "account"), val(p, "password"));
                if (session == null) {
                    return accounts.containsKey(val(p, "account")) ? error(1102, "wrong password") : error(1100, "account does not exist");
                }
                out.addProperty("sessionId", session);
                return gson.toJson(out);
            }
            case "free":
                return accounts.containsKey(val(p, "mobile")) ? error(1101, "this mobile number is already registered") : gson.toJson(out);
            case "captcha": {
                String code = String.format("%06d", random.nextInt(1000000));
                captchas.put(val(p, "mobile"), code);
                return gson.toJson(out);
            }
            case "check":
                return code(p) ? gson.toJson(out) : error(1103, "wrong verification code");
            case "register": {
                String m = val(p, "mobile");
                if (m.isEmpty() || val(p, "password").isEmpty()) {
                    return error(1104, "mobile number and password are required");
                }
                if (accounts.containsKey(m)) {
                    return error(1101, "this mobile number is already registered");
                }
                JsonObject a = new JsonObject();
                a.addProperty("mobile", m);
                a.addProperty("password", val(p, "password"));
                JsonObject d = data.has("newAccount") ? data.getAsJsonObject("newAccount").deepCopy() : new JsonObject();
                a.add("data", d);
                accounts.put(m, a);
                JsonObject info = (JsonObject) coll(a, "my.info", new JsonObject());
                info.addProperty("id", newId());
                info.addProperty("mobile", m);
                out.addProperty("sessionId", login(m, val(p, "password")));
                return gson.toJson(out);
            }
            case "reset": {
                if (!accounts.containsKey(val(p, "mobile"))) {
                    return error(1100, "account does not exist");
                }
                if (!code(p)) {
                    return error(1103, "wrong verification code");
                }
                accounts.get(val(p, "mobile")).addProperty("password", val(p, "newPassword"));
                return gson.toJson(out);
            }
            case "passwd":
                if (!val(p, "oldPassword").equals(str(acc, "password"))) {
                    return error(1102, "wrong password");
                }
                acc.addProperty("password", val(p, "newPassword"));
                return gson.toJson(out);
            case "account":
                merge(out, account(acc, coll, opt));
                return gson.toJson(out);
            case "cars": {
                JsonArray list = new JsonArray();
                JsonObject car = (JsonObject) coll(acc, coll, new JsonObject());
                if (car.size() > 0) {
                    JsonObject one = new JsonObject();
                    one.add("carInfo", named(car));
                    JsonObject mileage = (JsonObject) coll(acc, "my.mileage", new JsonObject());
                    one.add("mileage", mileage.has("totalMileage") ? mileage.get("totalMileage") : new JsonPrimitive(0));
                    list.add(one);
                }
                out.add(field, list);
                return gson.toJson(out);
            }
            case "funcs": {
                JsonArray list = ((JsonArray) coll(acc, coll, new JsonArray())).deepCopy();
                for (JsonElement e : list) {
                    JsonObject f = e.getAsJsonObject();
                    int bind = 0;
                    if (acc != null) {
                        for (JsonElement d : (JsonArray) coll(acc, "my.devices", new JsonArray())) {
                            if (str(d.getAsJsonObject(), "typeId").equals(str(f, "deviceType"))
                                    && "1".equals(str(d.getAsJsonObject(), "bindStatus"))) {
                                bind = 1;
                            }
                        }
                    }
                    f.addProperty("bind", bind);
                    if (f.has("list")) {
                        for (JsonElement tile : f.getAsJsonArray("list")) {
                            tile.getAsJsonObject().addProperty("status", bind);
                        }
                    }
                }
                out.add(field, list);
                return gson.toJson(out);
            }
            case "person": {
                JsonObject a = val(p, "accountId").isEmpty() ? acc : byId(val(p, "accountId"));
                if (a == null) {
                    return error(1100, "account does not exist");
                }
                JsonObject person = person(a);
                String id = str(person, "accountId");
                person.addProperty("beAttetion", a == acc ? 3
                        : find((JsonArray) coll(acc, "my.attentions", new JsonArray()), "accountId", id) != null ? 1 : 2);
                put(out, field, person);
                return gson.toJson(out);
            }
            case "people": {
                JsonObject a = val(p, "accountId").isEmpty() ? acc : byId(val(p, "accountId"));
                JsonArray list = new JsonArray();
                for (JsonObject other : a == null ? new java.util.ArrayList<JsonObject>() : accounts.values()) {
                    String oid = str((JsonObject) coll(other, "my.info", new JsonObject()), "id");
                    String aid = str((JsonObject) coll(a, "my.info", new JsonObject()), "id");
                    boolean hit = coll.equals("fans")
                            ? find((JsonArray) coll(other, "my.attentions", new JsonArray()), "accountId", aid) != null
                            : find((JsonArray) coll(a, "my.attentions", new JsonArray()), "accountId", oid) != null;
                    if (hit) {
                        list.add(person(other));
                    }
                }
                out.add(field, page(list, p));
                return gson.toJson(out);
            }
            case "follow": {
                JsonObject a = byId(val(p, "accountId"));
                if (a == null) {
                    return error(1100, "account does not exist");
                }
                JsonArray all = (JsonArray) coll(acc, coll, new JsonArray());
                if (find(all, "accountId", val(p, "accountId")) == null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("accountId", val(p, "accountId"));
                    all.add(item);
                }
                return gson.toJson(out);
            }
            case "command": {
                JsonObject commands = (JsonObject) coll(acc, "commands", new JsonObject());
                if (!commands.has(val(p, "command"))) {
                    return error(-1, "unknown command " + val(p, "command"));
                }
                JsonObject status = (JsonObject) coll(acc, coll, new JsonObject());
                JsonObject change = commands.getAsJsonObject(val(p, "command"));
                boolean already = true;
                for (Map.Entry<String, JsonElement> e : change.entrySet()) {
                    already &= e.getValue().equals(status.get(e.getKey()));
                }
                merge(status, change);
                out.add(field, status);
                if (already) {
                    out.addProperty("code", -2);
                    out.addProperty("message", "already done");
                }
                return gson.toJson(out);
            }
            case "ok":
                return gson.toJson(out);
            case "get":
                put(out, field, coll(acc, coll, new JsonObject()));
                return gson.toJson(out);
            case "set": {
                JsonObject obj = (JsonObject) coll(acc, coll, new JsonObject());
                JsonObject item = item(p, opt, acc, false);
                merge(obj, item);
                if (opt.containsKey("also")) {
                    merge((JsonObject) coll(acc, opt.get("also"), new JsonObject()), item);
                }
                answerWrite(out, field, opt, obj, null);
                uploads(out);
                return gson.toJson(out);
            }
            case "list":
            case "one":
            case "count": {
                JsonArray all = (JsonArray) coll(acc, coll, new JsonArray());
                JsonArray list = group(sort(filter(all, p, opt, !kind.equals("one")), p, opt), opt);
                if (kind.equals("one")) {
                    if (list.size() == 0) {
                        return error(1200, "not found");
                    }
                    JsonObject hit = near(list, p, opt).deepCopy();
                    if (opt.containsKey("with")) {
                        merge(hit, (JsonObject) coll(acc, opt.get("with"), new JsonObject()));
                    }
                    put(out, field, alias(hit, opt));
                } else if (kind.equals("count")) {
                    out.addProperty(field, cursor(list, p, opt).size());
                } else {
                    JsonArray page = page(cursor(list, p, opt), p);
                    out.add(field, page);
                    out.addProperty("totalResults", list.size());
                }
                return gson.toJson(out);
            }
            case "order": {
                // a shop order: the delivery address as "name,phone,address", the time, the price; paid with
                // points (payMethod "none") it takes the product's salesJifen from my.jifen (refused when too few),
                // notes it in my.jifendetail and is accepted (1) at once, else it waits unpaid (0)
                JsonObject prod = first(filter((JsonArray) coll(acc, opt.get("copy"), new JsonArray()), p, opt, false));
                JsonObject addr = find((JsonArray) coll(acc, "my.addresses", new JsonArray()), "id", val(p, "addrId"));
                if (prod == null || addr == null) {
                    return error(1200, "not found");
                }
                p.put("address", str(addr, "receiveName") + "," + str(addr, "phoneNumber") + "," + str(addr, "province")
                        + str(addr, "city") + str(addr, "area") + str(addr, "address"));
                p.put("createTime", String.valueOf(System.currentTimeMillis()));
                p.put("total_fee", str(prod, "salesPrice"));
                p.put("orderStatus", "0");
                if ("none".equals(val(p, "payMethod"))) {
                    JsonObject jifen = (JsonObject) coll(acc, "my.jifen", new JsonObject());
                    long cost = num(str(prod, "salesJifen")), have = num(str(jifen, "totalJiFen"));
                    if (cost > have) {
                        return error(1401, "not enough points");
                    }
                    jifen.addProperty("totalJiFen", String.valueOf(have - cost));
                    JsonObject line = new JsonObject();
                    line.addProperty("jifen", -cost);
                    line.addProperty("date", System.currentTimeMillis());
                    line.addProperty("title", str(prod, "prodName"));
                    line.addProperty("desc", "Points shop");
                    ((JsonArray) coll(acc, "my.jifendetail", new JsonArray())).asList().add(0, line);
                    p.put("orderStatus", "1");
                }
            }
            // fall through: the order is added like any item
            case "addrm":
            case "add": {
                JsonArray all = (JsonArray) coll(acc, coll, new JsonArray());
                if (kind.equals("addrm")) {
                    JsonObject old = first(filter(all, p, opt, false));
                    if (old != null) {
                        all.remove(old);
                    }
                    if ("0".equals(p.get(opt.get("op")))) {
                        answerWrite(out, field, opt, old, all);
                        return gson.toJson(out);
                    }
                }
                JsonObject item = new JsonObject();
                if (opt.containsKey("copy")) {
                    JsonObject src = first(filter((JsonArray) coll(acc, opt.get("copy"), new JsonArray()), p, opt, false));
                    if (src == null) {
                        return error(1200, "not found");
                    }
                    item = src.deepCopy();
                }
                if (opt.containsKey("with")) {
                    merge(item, (JsonObject) coll(acc, opt.get("with"), new JsonObject()));
                }
                merge(item, item(p, opt, acc, !coll.startsWith("my.") && !coll.startsWith("dev.")));
                if (opt.containsKey("also")) {
                    merge((JsonObject) coll(acc, opt.get("also"), new JsonObject()), item(p, opt, acc, false));
                }
                if (!"-".equals(opt.get("id"))) {
                    String id = newId();
                    for (String f : (opt.containsKey("id") ? opt.get("id") : "id").split(",")) {
                        item.addProperty(f, id);
                    }
                }
                fillIn(item, pairs(opt.containsKey("fill") ? opt.get("fill").replaceAll("=[^,]*", "") : null).keySet());
                bump(acc, p, opt);
                if (Arrays.asList(spec).contains("top")) {
                    all.asList().add(0, item);
                } else {
                    all.add(item);
                }
                sole(all, item, opt);
                answerWrite(out, field, opt, item, all);
                uploads(out);
                return gson.toJson(out);
            }
            case "upd": {
                JsonArray all = (JsonArray) coll(acc, coll, new JsonArray());
                JsonObject item = first(filter(all, p, opt, false));
                if (item == null) {
                    return error(1200, "not found");
                }
                merge(item, item(p, opt, acc, false));
                for (Map.Entry<String, String> inc : pairs(opt.get("inc")).entrySet()) {
                    String[] pv = inc.getKey().split("=");
                    if (pv[1].equals(val(p, pv[0]))) {
                        item.addProperty(inc.getValue(), num(str(item, inc.getValue())) + 1);
                    }
                }
                // note:P=V/C/D - when parameter P is V, a copy of the item (as: names too) goes first into C, dated in D
                String[] note = opt.containsKey("note") ? opt.get("note").split("/") : null;
                if (note != null && acc != null && note[0].split("=")[1].equals(val(p, note[0].split("=")[0]))) {
                    JsonObject copy = alias(item.deepCopy(), opt);
                    copy.addProperty(note[2], new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    ((JsonArray) coll(acc, note[1], new JsonArray())).asList().add(0, copy);
                }
                sole(all, item, opt);
                answerWrite(out, field, opt, item, all);
                return gson.toJson(out);
            }
            case "del": {
                JsonArray all = (JsonArray) coll(acc, coll, new JsonArray());
                JsonObject item = first(filter(all, p, opt, false));
                if (item == null) {
                    return error(1200, "not found");
                }
                all.remove(item);
                answerWrite(out, field, opt, item, all);
                return gson.toJson(out);
            }
            default:
                return error(9000, "unknown kind " + kind);
        }
    }

    private String error(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        return gson.toJson(out);
    }

    private boolean code(Map<String, String> p) {
        String kept = captchas.get(val(p, "mobile"));
        return kept != null && kept.equals(val(p, "captcha"));
    }

    /**
     * The device a request is about: parameter sn, else the catalogue device whose userId is
     * parameter deviceId, else the account's bound device of type {@code type:T} (or of the type in
     * parameter P for {@code type:@P}; OBD "1" by default).
     */
    private String device(Map<String, String> p, Map<String, String> opt, JsonObject acc) {
        if (!val(p, "sn").isEmpty()) {
            return val(p, "sn");
        }
        if (!val(p, "deviceId").isEmpty()) {
            JsonObject d = find((JsonArray) coll(null, "devices", new JsonArray()), "userId", val(p, "deviceId"));
            if (d != null) {
                return str(d, "sn");
            }
        }
        String type = opt.containsKey("type") ? opt.get("type") : "1";
        type = type.startsWith("@") ? val(p, type.substring(1)) : type;
        for (JsonElement e : (JsonArray) coll(acc, "my.devices", new JsonArray())) {
            if (str(e.getAsJsonObject(), "typeId").equals(type) && "1".equals(str(e.getAsJsonObject(), "bindStatus"))) {
                return str(e.getAsJsonObject(), "sn");
            }
        }
        return null;
    }

    private JsonObject byId(String id) {
        for (JsonObject a : accounts.values()) {
            if (str((JsonObject) coll(a, "my.info", new JsonObject()), "id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** An account as others see it (PersonInfoDetailEntity, attention lists). */
    private JsonObject person(JsonObject a) {
        JsonObject info = (JsonObject) coll(a, "my.info", new JsonObject());
        JsonObject detail = (JsonObject) coll(a, "my.detail", new JsonObject());
        JsonObject car = named((JsonObject) coll(a, "my.car", new JsonObject()));
        String id = str(info, "id");
        JsonObject o = new JsonObject();
        o.addProperty("accountId", id);
        o.addProperty("userId", id);
        o.addProperty("nickName", str(info, "nickName").isEmpty() ? str(info, "mobile") : str(info, "nickName"));
        o.addProperty("userName", str(o, "nickName"));
        o.addProperty("userImg", str(detail, "portrait"));
        o.addProperty("carBrand", str(car, "brandName"));
        o.addProperty("brandLogo", str(car, "brandLogo"));
        o.addProperty("attentionsNum", ((JsonArray) coll(a, "my.attentions", new JsonArray())).size());
        int fans = 0;
        for (JsonObject other : accounts.values()) {
            if (find((JsonArray) coll(other, "my.attentions", new JsonArray()), "accountId", id) != null) {
                fans++;
            }
        }
        o.addProperty("fansNum", fans);
        return o;
    }

    /** A copy of a car with the names and logo of its brand, series and type taken from the catalogues. */
    private JsonObject named(JsonObject car) {
        JsonObject c = car.deepCopy();
        String[][] refs = {{"brandId", "carbrands", "bid", "brand", "brandName"}, {"brandId", "carbrands", "bid", "identifyingPhoto", "brandLogo"},
                {"seriesId", "carseries", "csid", "carseries", "seriesName"}, {"cartypeId", "cartypes", "id", "name", "cartypeName"}};
        for (String[] r : refs) {
            JsonObject hit = find((JsonArray) coll(null, r[1], new JsonArray()), r[2], str(c, r[0]));
            if (hit != null) {
                c.add(r[4], hit.get(r[3]));
            } else if (c.has(r[0]) && str(c, r[0]).isEmpty()) {
                // an id sent empty (none picked): no name, and no id in the answer
                c.addProperty(r[4], "");
                c.add(r[0], JsonNull.INSTANCE);
            }
        }
        return c;
    }

    /** car, detail, mileage of the account, and info = its collection {@code infoFrom}. */
    private JsonObject account(JsonObject acc, String infoFrom, Map<String, String> opt) {
        JsonObject o = new JsonObject();
        o.add("car", named((JsonObject) coll(acc, "my.car", new JsonObject())));
        o.add("detail", coll(acc, "my.detail", new JsonObject()));
        o.add("mileage", coll(acc, "my.mileage", new JsonObject()));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean attend = false;
        for (JsonElement e : (JsonArray) coll(acc, "my.signins", new JsonArray())) {
            attend |= str(e.getAsJsonObject(), "date").startsWith(today);
        }
        o.addProperty("isAttend", attend);
        JsonElement info = coll(acc, infoFrom, new JsonObject());
        if (info.isJsonArray()) {
            // info is the bound device that eq:F=V names (null when there is none)
            String[] fv = opt.get("eq").split("=");
            JsonObject hit = null;
            for (JsonElement e : info.getAsJsonArray()) {
                if (str(e.getAsJsonObject(), fv[0]).equals(fv[1]) && "1".equals(str(e.getAsJsonObject(), "bindStatus"))) {
                    hit = e.getAsJsonObject();
                }
            }
            info = hit == null ? JsonNull.INSTANCE : hit;
        }
        o.add("info", info);
        return o;
    }

    /**
     * The collection (created empty as {@code empty} when missing; null = don't create). "my.X" is
     * the account's data X, others are public.
     */
    private JsonElement coll(JsonObject acc, String name, JsonElement empty) {
        JsonObject holder;
        String key = name;
        if (name.startsWith("my.")) {
            if (acc == null) {
                return empty == null ? JsonNull.INSTANCE : empty;
            }
            if (!acc.has("data")) {
                acc.add("data", new JsonObject());
            }
            holder = acc.getAsJsonObject("data");
            key = name.substring(3);
        } else if (name.startsWith("dev.")) {
            JsonObject all = (JsonObject) coll(null, "devicedata", new JsonObject());
            if (!all.has(device)) {
                all.add(device, new JsonObject());
            }
            holder = all.getAsJsonObject(device);
            key = name.substring(4);
        } else {
            holder = pub;
        }
        if (!holder.has(key) || holder.get(key).isJsonNull()) {
            if (empty == null) {
                return JsonNull.INSTANCE;
            }
            holder.add(key, empty);
        }
        return holder.get(key);
    }

    /** The request's own parameters as an item: renamed, filled, uploads kept as files, owner stamped on shared items. */
    private JsonObject item(Map<String, String> p, Map<String, String> opt, JsonObject acc, boolean stampOwner) {
        Map<String, String> ren = pairs(opt.get("ren"));
        JsonObject item = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (COMMON.contains(e.getKey()) || e.getValue() == null) {
                continue;
            }
            String v = e.getValue();
            if (Arrays.asList(String.valueOf(opt.get("dec")).split(",")).contains(e.getKey())) {
                try {
                    v = java.net.URLDecoder.decode(v, "UTF-8");
                } catch (java.io.UnsupportedEncodingException | IllegalArgumentException ignored) {
                    // kept as sent
                }
            }
            if (v.startsWith("png@")) {
                if (!uploads.containsKey(e.getKey())) {
                    String file = "u" + newId() + ".png";
                    files.put(file, Base64.getDecoder().decode(v.substring(4).replaceAll("\\s", "")));
                    uploads.put(e.getKey(), Backend.base() + "/files/" + file);
                    if (opt.containsKey("ratio")) {
                        try {
                            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(files.get(file)));
                            item.addProperty(opt.get("ratio"), img.getWidth() / (double) img.getHeight());
                        } catch (IOException | RuntimeException ignored) {
                            // not a picture: no ratio
                        }
                    }
                }
                v = uploads.get(e.getKey());
            }
            for (String name : (ren.containsKey(e.getKey()) ? ren.get(e.getKey()) : e.getKey()).split("/")) {
                item.addProperty(name, v);
            }
        }
        if (opt.containsKey("now")) {
            item.addProperty(opt.get("now"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        if (opt.containsKey("fill")) {
            for (String f : opt.get("fill").split(",")) {
                item.addProperty(f.substring(0, f.indexOf('=')), f.substring(f.indexOf('=') + 1));
            }
        }
        if (stampOwner && acc != null) {
            JsonObject info = (JsonObject) coll(acc, "my.info", new JsonObject());
            JsonObject detail = (JsonObject) coll(acc, "my.detail", new JsonObject());
            item.addProperty("userId", str(info, "id"));
            item.addProperty("accountId", str(info, "id"));
            item.addProperty("userName", str(info, "nickName").isEmpty() ? str(info, "mobile") : str(info, "nickName"));
            item.addProperty("userImg", str(detail, "portrait"));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            item.addProperty("sendTime", now);
            item.addProperty("createTime", now);
        }
        return item;
    }

    /** The images this request uploaded, as PARAMUrl (e.g. portraitUrl). */
    private void uploads(JsonObject out) {
        for (Map.Entry<String, String> e : uploads.entrySet()) {
            out.addProperty(e.getKey() + "Url", e.getValue());
        }
    }

    /** sole:F - when the written item's F is "1", every other item's F becomes "0" (one default address). */
    private static void sole(JsonArray all, JsonObject item, Map<String, String> opt) {
        String f = opt.get("sole");
        if (f != null && "1".equals(str(item, f))) {
            for (JsonElement e : all) {
                if (e != item) {
                    e.getAsJsonObject().addProperty(f, "0");
                }
            }
        }
    }

    private void answerWrite(JsonObject out, String field, Map<String, String> opt, JsonObject item, JsonArray all) {
        if ("item".equals(opt.get("ans")) && item != null) {
            put(out, field, item);
        } else if ("list".equals(opt.get("ans"))) {
            out.add(field, all);
        }
    }

    /** Placeholders in these fields' texts: {now} the time, {ms} it in ms, {F} the item's field F, {id} a new id. */
    private void fillIn(JsonObject item, Set<String> fields) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), ms = String.valueOf(System.currentTimeMillis());
        String id = null;
        for (String f : new java.util.ArrayList<String>(fields)) {
            String v = str(item, f).replace("{now}", now).replace("{ms}", ms);
            for (Map.Entry<String, JsonElement> e : item.entrySet()) {
                v = e.getValue().isJsonPrimitive() ? v.replace("{" + e.getKey() + "}", e.getValue().getAsString()) : v;
            }
            if (v.contains("{id}")) {
                id = id == null ? newId() : id;
                v = v.replace("{id}", id);
            }
            if (!v.equals(str(item, f))) {
                item.addProperty(f, v);
            }
        }
    }

    /** as:F/G - the item also carries its field F as G. */
    private static JsonObject alias(JsonObject item, Map<String, String> opt) {
        for (Map.Entry<String, String> a : pairs(opt.get("as")).entrySet()) {
            if (item.has(a.getKey())) {
                item.add(a.getValue(), item.get(a.getKey()));
            }
        }
        return item;
    }

    /**
     * bump:[P=V:]C/K/F[/N] - an add raises field F of the item of collection C whose K is the first key
     * parameter, by parameter N (else 1); with P=V only when parameter P is V (a comment's count, joined people).
     */
    private void bump(JsonObject acc, Map<String, String> p, Map<String, String> opt) {
        for (String b : opt.containsKey("bump") ? opt.get("bump").split(",") : new String[0]) {
            String[] cond = b.contains(":") ? b.substring(0, b.indexOf(':')).split("=") : null;
            String[] r = b.substring(b.indexOf(':') + 1).split("/");
            JsonObject hit = find((JsonArray) coll(acc, r[0], new JsonArray()), r[1], val(p, pairs(opt.get("key")).keySet().iterator().next()));
            if (hit != null && (cond == null || cond[1].equals(val(p, cond[0])))) {
                hit.addProperty(r[2], num(str(hit, r[2])) + (r.length > 3 ? num(val(p, r[3])) : 1));
            }
        }
    }

    /** sort:P=V/F - when parameter P is V, the items with the highest field F first (Shine's Hot: most liked). */
    private static JsonArray sort(JsonArray list, Map<String, String> p, Map<String, String> opt) {
        String[] s = opt.containsKey("sort") ? opt.get("sort").split("[=/]") : null;
        if (s == null || !s[1].equals(val(p, s[0]))) {
            return list;
        }
        JsonArray res = new JsonArray();
        res.addAll(list);
        res.asList().sort(java.util.Comparator.comparingDouble((JsonElement e) -> -dbl(str(e.getAsJsonObject(), s[2]))));
        return res;
    }

    /** group:F/L - the items as groups {F, L:[items]} by their field F, in the order of their first item. */
    private static JsonArray group(JsonArray list, Map<String, String> opt) {
        if (!opt.containsKey("group")) {
            return list;
        }
        String[] g = opt.get("group").split("/");
        JsonArray res = new JsonArray();
        for (JsonElement e : list) {
            JsonObject to = find(res, g[0], str(e.getAsJsonObject(), g[0]));
            if (to == null) {
                to = new JsonObject();
                to.add(g[0], e.getAsJsonObject().get(g[0]));
                to.add(g[1], new JsonArray());
                res.add(to);
            }
            to.getAsJsonArray(g[1]).add(e);
        }
        return res;
    }

    /** near:A/B - the item nearest the point in parameters A/B (its own fields A/B), else the first. */
    private static JsonObject near(JsonArray list, Map<String, String> p, Map<String, String> opt) {
        JsonObject best = list.get(0).getAsJsonObject();
        if (opt.containsKey("near")) {
            String[] ab = opt.get("near").split("/");
            double min = Double.MAX_VALUE;
            for (JsonElement e : list) {
                double d = 0;
                for (String f : ab) {
                    d += Math.pow(dbl(str(e.getAsJsonObject(), f)) - dbl(val(p, f)), 2);
                }
                if (d < min) {
                    min = d;
                    best = e.getAsJsonObject();
                }
            }
        }
        return best;
    }

    /**
     * Items matching the key parameters and eq:F=V. For lists (lax) a missing, empty or "0"
     * parameter does not filter; for one item (reads of one, writes) every key must match.
     */
    private JsonArray filter(JsonArray all, Map<String, String> p, Map<String, String> opt, boolean lax) {
        Map<String, String> keys = pairs(opt.get("key"));
        JsonArray res = new JsonArray();
        for (JsonElement e : all) {
            boolean ok = true;
            for (Map.Entry<String, String> k : keys.entrySet()) {
                String v = val(p, k.getKey());
                boolean any = lax && (v.isEmpty() || v.equals("0"));
                if (!any && !v.equals(str(e.getAsJsonObject(), k.getValue()))) {
                    ok = false;
                }
            }
            if (ok) {
                res.add(e);
            }
        }
        if (opt.containsKey("eq")) {
            String[] fv = opt.get("eq").split("=");
            JsonObject hit = find(res, fv[0], fv[1]);
            JsonArray one = new JsonArray();
            if (hit != null || res.size() > 0) {
                one.add(hit != null ? hit : res.get(0));
            }
            return one;
        }
        return res;
    }

    /** minId: items with an id below it; maxId: items with an id above it. */
    private JsonArray cursor(JsonArray list, Map<String, String> p, Map<String, String> opt) {
        String[] before = opt.containsKey("before") ? opt.get("before").split("/") : null;
        if (before != null && !val(p, before[0]).isEmpty() && !val(p, before[0]).equals("0")) {
            // times of different precision compare on their common prefix ("2015-05-31" is not before "2015-05-31 00:00:00")
            JsonArray older = new JsonArray();
            for (JsonElement e : list) {
                String f = str(e.getAsJsonObject(), before[1]), v = val(p, before[0]);
                int n = Math.min(f.length(), v.length());
                if (f.substring(0, n).compareTo(v.substring(0, n)) < 0) {
                    older.add(e);
                }
            }
            list = older;
        }
        String[] span = opt.containsKey("span") ? opt.get("span").split("/") : null;
        if (span != null && !val(p, span[0]).isEmpty() && !val(p, span[1]).isEmpty()) {
            // span:S/E/F - the items whose time F lies from parameter S to E
            JsonArray within = new JsonArray();
            for (JsonElement e : list) {
                String f = str(e.getAsJsonObject(), span[2]);
                if (f.compareTo(val(p, span[0])) >= 0 && f.compareTo(val(p, span[1])) <= 0) {
                    within.add(e);
                }
            }
            list = within;
        }
        String idField = opt.containsKey("id") ? opt.get("id").split(",")[0] : "id";
        long min = num(p.get("minId")), max = num(p.get("maxId"));
        if (min <= 0 && max <= 0) {
            return list;
        }
        JsonArray res = new JsonArray();
        for (JsonElement e : list) {
            long id = num(str(e.getAsJsonObject(), idField));
            if ((min <= 0 || id < min) && (max <= 0 || id > max)) {
                res.add(e);
            }
        }
        return res;
    }

    /** page/size (page from 0) or curPage/pageSize (page from 1). */
    private JsonArray page(JsonArray list, Map<String, String> p) {
        long size = num(p.containsKey("pageSize") ? p.get("pageSize") : p.get("size"));
        if (size <= 0) {
            return list;
        }
        long page = p.containsKey("curPage") ? Math.max(0, num(p.get("curPage")) - 1) : Math.max(0, num(p.get("page")));
        JsonArray res = new JsonArray();
        for (long i = page * size; i < list.size() && i < (page + 1) * size; i++) {
            res.add(list.get((int) i));
        }
        return res;
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject first(JsonArray list) {
        return list.size() == 0 ? null : list.get(0).getAsJsonObject();
    }

    private static void put(JsonObject out, String field, JsonElement value) {
        if (field.equals(".")) {
            merge(out, value.getAsJsonObject());
        } else {
            out.add(field, value);
        }
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
    }

    /** "a/b,c/d/e" -> {a=b, c=d/e} */
    private static Map<String, String> pairs(String spec) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (spec != null) {
            for (String s : spec.split(",")) {
                int slash = s.indexOf('/');
                m.put(slash < 0 ? s : s.substring(0, slash), slash < 0 ? s : s.substring(slash + 1));
            }
        }
        return m;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String val(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long num(String s) {
        try {
            return s == null ? 0 : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** For tests: the methods of the table by kind. */
    public static Map<String, String> kinds() {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (String[] row : TABLE) {
            m.put(row[0], row[1].split(" ")[0]);
        }
        return m;
    }
}
