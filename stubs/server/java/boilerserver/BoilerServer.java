// Stand-in for the app's backend server (the POST …/boiler/*.action API that netapi/ApiService
// calls, answered with response/HttpResponse): a small HTTP server on 127.0.0.1 whose tables live
// in memory, loaded at start from stubs/server/data.json.
package boilerserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 后台替身：监听 127.0.0.1 上系统属性 boiler.server.port 给的端口（没有或 0 时取空闲端口），
 * 数据文件取系统属性 boiler.server.data（默认 stubs/server/data.json）。
 * 应答 HTTP 200，status "0" 为成功，否则 status "1" 和 message；没有的地址应答 HTTP 404，没有正文。
 */
public final class BoilerServer {
    /** 表：名称、读它的 bean、主键、ThirdId、服务器时间列、关联名称 */
    private static final String[] TABLES = {
            "user LoginRequest id=UserId join=CompanyId>company.ThirdId:CompanyThirdId=ThirdId,CompanyName,CompanyAddress,Difference",
            "company CompanyRequest id=CompanyId third date=CreatedDate",
            "area ProvinceRequest id=Id",
            "workshop WorkshopRequest id=WorkshopId date=CreatedDate join=CompanyId>company.ThirdId:CompanyName join=Province>area.Id:ProvinceName=Name join=City>area.Id:CityName=Name",
            "equipment EquipmentRequest id=EquipmentId third date=CreatedDate join=EquipmentType>equipmentType.ThirdId:EquipmentTypeName join=EquipmentType2>equipmentSubtype.ThirdId:EquipmentSubtypeName join=WorkshopId>workshop.ThirdId:WorkshopName,CompanyName join=Postal>communic.ThirdId:CommunicName",
            "equipmentType EquipmentTypeRequest id=EquipmentTypeId third date=CreatedDate",
            "equipmentSubtype EquipmentSubtypeRequest id=EquipmentSubtypeId third date=CreatedDate",
            "communic CommunicRequest id=CommunicId third date=CreatedDate",
            "handover HandoverRequest id=HandoverId date=CreationTime join=WorkshopThirdId>workshop.ThirdId:WorkshopName",
            "patrol PatrolRequest id=PatrolId join=UserId>user.UserId:UserName,Telephone join=BoilerId>workshop.ThirdId:WorkshopName",
            "order OrderRequest id=OrderId date=OrderTime join=UserId>user.UserId:UserName,CompanyName,CompanyAddress join=ServiceTypeId>serviceType.ServiceTypeId:ServiceTypeName=Name,Name join=EquipmentTypeId>equipmentType.ThirdId:EquipmentTypeName",
            "question QuestionRequest id=QuestionId date=QuestionTime join=UserId>user.UserId:UserName join=ExpertId>expert.ExpertId:ExpertName,ExpertPhone,ExpertImage,ExpertAddress,ExpertType,BeGoodat,Name join=ConsultationType>equipmentType.EquipmentTypeId:ConsultationName=EquipmentTypeName",
            "expert ExpertsRequest id=ExpertId",
            "signin SigninReuest id=SigninId join=UserId>user.UserId:UserName",
            "groupUser GroupRequest join=GroupUserPhone>user.Telephone:GroupUserId=UserId",
            "vip VipRequest id=VipId date=Time",
            "platformInfo PlatfromInfoRequest id=PlatformInfoId",
            "systemMessage SystemMessageRequest id=SystemId join=UserId>user.UserId:UserName",
            "everyday EveryDayRequest id=EverydayId",
            "singleSystem SingleSystemRequest id=SingleSystemId third",
            "serviceType - id=ServiceTypeId",
            "evaluate - id=EvaluateId",
            "feedback - id=FeedbackId date=FeedbackTime",
            "information - id=InformationId",
            "appVersion - id=AppVersionId",
            "accessToken -",
            "contact - id=Id",
    };

    /**
     * 接口：路径、操作（find/add/upd 键列/del 键列，或专门的规则）、表，再加：
     * A>B 请求键 A 即列 B；A~B|C 包含匹配；A^ 前缀匹配；A=v 缺省值；A!消息 不可重复；
     * A%值:列,… 按值选择降序排序的列；@key=列 / @value=列 / @queueId=列 应答字段（# 为条数）；
     * @one data 为单个对象；@lc 另加首字母小写的键；@none=消息 查不到时应答失败。
     */
    private static final String[] ROUTES = {
            "api/register.action add user Telephone!该手机号已注册 UserState=0",
            "api/login.action login",
            "api/appUpdate.action find appVersion @one @lc",
            "api/sendSms.action sendSms",
            "api/codeLogin.action codeLogin",
            "api/findToken.action find accessToken @lc",
            "api/findUserList.action find contact @lc",
            "api/createGroup.action createGroup",
            "api/groupChat.action find groupUser Id>GroupId Name>GroupName",
            "groupUser/findGroupUser.action find groupUser",
            "user/findUser.action find user",
            "user/updUserPassword.action upd user Telephone",
            "user/updUserName.action upd user UserId",
            "user/updUserImage.action upd user UserId",
            "question/addQuestion.action add question ImageUrl=[]",
            "question/delQuestion.action del question QuestionId",
            "question/findQuestion.action find question",
            "question/updQuestion.action upd question QuestionId",
            "company/findCompany.action find company CompanyName~",
            "company/addCompany.action add company",
            "signin/findSignin.action find signin SigninTime^ @key=#",
            "signin/addSignin.action add signin @key=SigninId @value=SigninTime",
            "signin/addSigninInteger.action signinInteger",
            "signin/updSignback.action upd signin SigninId @value=SignbackTime",
            "everyday/findEveryday.action find everyday",
            "order/addOrders.action add order State=1 Picture=[]",
            "order/findOrders.action find order",
            "order/updOrdersState.action upd order OrderId",
            "order/updOrders.action upd order OrderId",
            "order/delOrders.action del order OrderId",
            "area/find.action find area ParentId=0",
            "area/findProvince.action find area ParentId=0",
            "area/findCity.action find area ParentId=0",
            "area/findCitys.action find area ParentId=0",
            "boilerData/queueId.action find workshop shopId>ThirdId @queueId=ThirdId",
            "vip/findVip.action find vip @none=暂无数据",
            "vip/addVip.action add vip State=1",
            "information/findInformation.action find information",
            "information/addInformation.action add information",
            "information/updInformation.action upd information InformationId",
            "information/delInformation.action del information InformationId",
            "expert/find.action find expert Names~ExpertName|Name|BeGoodat|Remarks Type%2:ConsultationCount,3:FavorableRate",
            "expert/findExpert.action find expert Type%2:ConsultationCount,3:FavorableRate",
            "expert/updExpertBranch.action expertBranch",
            "communic/findCommunic.action find communic",
            "equipment/findEquipment.action find equipment",
            "equipment/addEquipment.action add equipment",
            "equipment/updEquipment.action upd equipment EquipmentId",
            "equipment/delEquipment.action del equipment EquipmentId",
            "equipmentType/findEquipmentType.action find equipmentType",
            "equipmentSubtype/findEquipmentSubtype.action find equipmentSubtype",
            "evaluate/addEvaluate.action evaluate",
            "feedback/addFeedback.action add feedback",
            "handover/addHandover.action add handover",
            "handover/addCreateRecord.action add handover @value=HandoverId",
            "handover/findHandover.action find handover CreationTime^",
            "handover/updHandover.action upd handover HandoverId",
            "handover/updSuccession.action upd handover HandoverId",
            "handover/delHandover.action del handover HandoverId",
            "patrol/addPatrol.action add patrol Image=[]",
            "patrol/findPatrol.action find patrol",
            "patrol/findWorhSopId.action find workshop WorkShopThirdId>ThirdId",
            "patformInfo/findPlatformInfo.action find platformInfo",
            "serviceType/findServiceType.action find serviceType @lc",
            "singlesystem/findSingleSystem.action find singleSystem",
            "systemMessage/findSystemMessage.action find systemMessage SystemTime^",
            "workshop/findWorkshop.action find workshop",
            "workshop/addWorkshop.action add workshop ThirdId= State=0",
    };

    private static final Set<String> PAGING = new HashSet<>(Arrays.asList("PageNum", "CurrentPage", "pageNum", "currentPage"));
    private static final Pattern TOKEN = Pattern.compile("(\\w+)([>~^=!%])(.*)");
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer server;
    private static Map<String, Table> tables;
    private static int dailyPoints;
    private static final Map<String, String> SMS = new HashMap<>();

    private BoilerServer() {
    }

    /** 启动（每个 JVM 只启动一次），返回端口 */
    public static synchronized int start() {
        if (server == null) {
            try {
                reset();
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("boiler.server.port", 0)), 0);
                server.createContext("/", ex -> {
                    byte[] out;
                    try {
                        JsonElement in = new JsonParser().parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
                        JsonObject answer = handle(path, in.isJsonObject() ? in.getAsJsonObject() : new JsonObject());
                        if (answer == null) {
                            ex.sendResponseHeaders(404, -1);
                            ex.close();
                            return;
                        }
                        out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                    } catch (RuntimeException e) {
                        out = new Gson().toJson(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
                    }
                    ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                    ex.sendResponseHeaders(200, out.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(out);
                    }
                });
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server.getAddress().getPort();
    }

    /** 基础地址 http://127.0.0.1:端口/boiler/ */
    public static String baseUrl() {
        return "http://127.0.0.1:" + start() + "/boiler/";
    }

    /** 重新从数据文件载入全部表 */
    public static synchronized void reset() throws IOException {
        String file = System.getProperty("boiler.server.data", "stubs/server/data.json");
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        tables = new LinkedHashMap<>();
        for (String spec : TABLES) {
            Table t = new Table(spec, tables);
            tables.put(t.name, t);
            if (data.has(t.name)) {
                for (JsonElement e : data.getAsJsonArray(t.name)) {
                    JsonObject row = e.getAsJsonObject();
                    for (String k : new ArrayList<>(row.keySet())) t.set(row, k, row.get(k));
                    t.rows.add(row);
                }
            }
        }
        dailyPoints = data.has("dailyPoints") ? data.get("dailyPoints").getAsInt() : 0;
        SMS.clear();
    }

    public static void main(String[] args) {
        System.out.println("boiler server stand-in: " + baseUrl());
    }

    static synchronized JsonObject handle(String path, JsonObject in) {
        String p = path.startsWith("/boiler/") ? path.substring(8).trim() : null;
        for (String route : ROUTES) {
            String[] r = route.split(" ");
            if (!r[0].equals(p)) continue;
            switch (r[1]) {
                case "login":
                    return login(in);
                case "sendSms":
                case "codeLogin":
                    return sms(in, r[1].equals("codeLogin"));
                case "signinInteger":
                    return signinInteger(in);
                case "expertBranch":
                    return expertBranch(in);
                case "createGroup":
                    return createGroup(in);
                case "evaluate":
                    return evaluate(in);
                default:
                    return crud(r, in);
            }
        }
        return null;
    }

    /** 通用的查、增、改、删 */
    private static JsonObject crud(String[] r, JsonObject in) {
        String op = r[1];
        Table t = tables.get(r[2]);
        String keyCol = op.equals("upd") || op.equals("del") ? r[3] : null;
        Map<String, String> rename = new HashMap<>(), defaults = new HashMap<>(), answers = new HashMap<>();
        Map<String, String[]> match = new HashMap<>();
        Map<String, String> sortBy = new HashMap<>();
        String sortKey = null;
        for (int i = keyCol == null ? 3 : 4; i < r.length; i++) {
            if (r[i].startsWith("@")) {
                String[] a = r[i].substring(1).split("=");
                answers.put(a[0], a.length > 1 ? a[1] : "");
                continue;
            }
            Matcher m = TOKEN.matcher(r[i]);
            if (!m.matches()) continue;
            String a = m.group(1), rest = m.group(3);
            switch (m.group(2)) {
                case ">":
                    rename.put(a, rest);
                    break;
                case "~":
                case "^":
                    match.put(a, (m.group(2) + "|" + (rest.isEmpty() ? a : rest)).split("\\|"));
                    break;
                case "=":
                    defaults.put(a, rest);
                    break;
                case "!":
                    match.put(a, new String[]{"!", rest});
                    break;
                case "%":
                    sortKey = a;
                    for (String s : rest.split(",")) sortBy.put(s.split(":")[0], s.split(":")[1]);
                    break;
            }
        }
        JsonObject body = new JsonObject();
        for (String k : in.keySet()) body.add(rename.getOrDefault(k, k), in.get(k));
        for (Map.Entry<String, String> d : defaults.entrySet())
            if (blank(body.get(d.getKey()))) body.addProperty(d.getKey(), d.getValue());

        JsonObject answer, row = null;
        String total = null;
        if (op.equals("add")) {
            for (String k : PAGING) body.remove(k);
            for (Map.Entry<String, String[]> e : match.entrySet())
                if (e.getValue()[0].equals("!")) {
                    if (blank(body.get(e.getKey()))) return fail("缺少参数 " + e.getKey());
                    if (t.first(e.getKey(), body.get(e.getKey())) != null) return fail(e.getValue()[1]);
                }
            row = t.view(t.insert(body));
            JsonArray data = new JsonArray();
            data.add(row);
            answer = ok(data);
        } else if (op.equals("upd") || op.equals("del")) {
            JsonElement key = body.get(keyCol);
            if (blank(key)) return fail("缺少参数 " + keyCol);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject x : t.rows) if (Table.same(x.get(keyCol), key)) hits.add(x);
            if (hits.isEmpty()) return fail("记录不存在");
            if (op.equals("del")) {
                t.rows.removeAll(hits);
                return ok(null);
            }
            for (JsonObject x : hits)
                for (String k : body.keySet())
                    if (!k.equals(keyCol) && !k.equals(t.id) && !PAGING.contains(k)) t.set(x, k, body.get(k));
            answer = ok(t.views(hits));
            row = t.view(hits.get(0));
        } else {
            List<JsonObject> all = new ArrayList<>();
            Set<String> known = new HashSet<>(t.types.keySet());
            for (JsonObject x : t.rows) {
                all.add(t.view(x));
                known.addAll(all.get(all.size() - 1).keySet());
            }
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject x : all) if (accept(x, body, match, known, sortKey)) hits.add(x);
            String col = sortKey == null || blank(body.get(sortKey)) ? null : sortBy.get(body.get(sortKey).getAsString());
            if (col != null) hits.sort((a, b) -> Double.compare(num(b.get(col)), num(a.get(col))));
            int count = hits.size(), size = (int) num(first(body, "PageNum", "pageNum")), page = (int) num(first(body, "CurrentPage", "currentPage"));
            if (size <= 0 || page <= 0) {
                size = count;
                page = 1;
            } else {
                hits = hits.subList(Math.min(count, (page - 1) * size), Math.min(count, page * size));
            }
            if (hits.isEmpty() && answers.containsKey("none")) return fail(answers.get("none"));
            JsonArray data = new JsonArray();
            for (JsonObject x : hits) data.add(x);
            if (answers.containsKey("lc"))
                for (JsonObject x : hits)
                    for (String k : new ArrayList<>(x.keySet())) x.add(k.substring(0, 1).toLowerCase() + k.substring(1), x.get(k));
            answer = ok(answers.containsKey("one") ? (hits.isEmpty() ? null : hits.get(hits.size() - 1)) : data);
            JsonObject pageModel = new JsonObject();
            pageModel.addProperty("currentPage", page);
            pageModel.addProperty("pageNum", size);
            pageModel.addProperty("countNum", count);
            answer.add("pageModel", pageModel);
            if (!hits.isEmpty()) row = hits.get(0);
            total = String.valueOf(count);
        }
        for (Map.Entry<String, String> a : answers.entrySet()) {
            String v = a.getValue();
            if (v.equals("#")) answer.addProperty(a.getKey(), total);
            else if (row != null && !v.isEmpty() && row.has(v)) answer.addProperty(a.getKey(), row.get(v).getAsString());
        }
        return answer;
    }

    /** 查询条件：没有、null 和 "" 的键不过滤；不认识的键不过滤 */
    private static boolean accept(JsonObject row, JsonObject body, Map<String, String[]> match, Set<String> known, String sortKey) {
        for (String k : body.keySet()) {
            JsonElement v = body.get(k);
            if (PAGING.contains(k) || k.equals(sortKey) || blank(v) || !v.isJsonPrimitive()) continue;
            String[] m = match.get(k);
            if (m != null && !m[0].equals("!")) {
                boolean any = false;
                for (int i = 1; i < m.length; i++) {
                    JsonElement c = row.get(m[i]);
                    String s = c == null || c.isJsonNull() ? "" : c.getAsString();
                    any |= m[0].equals("~") ? s.contains(v.getAsString()) : s.startsWith(v.getAsString().trim());
                }
                if (!any) return false;
            } else if (known.contains(k) && !Table.same(row.get(k), v)) {
                return false;
            }
        }
        return true;
    }

    /** 登录：手机号或用户名 + 密码，应答新的 token 和用户行 */
    private static JsonObject login(JsonObject in) {
        JsonElement name = in.get("LoginName"), pwd = in.get("LoginPwd");
        Table users = tables.get("user");
        for (JsonObject u : users.rows) {
            if ((Table.same(u.get("Telephone"), name) || Table.same(u.get("UserName"), name)) && Table.same(u.get("Password"), pwd)) {
                return withToken(users, u);
            }
        }
        return fail("用户名或密码错误");
    }

    /** token 以手机号开头（聊天以手机号为用户 id，见 RongIM.connect） */
    private static JsonObject withToken(Table users, JsonObject u) {
        String token = u.get("Telephone").getAsString() + "@" + UUID.randomUUID().toString().replace("-", "");
        JsonArray data = new JsonArray();
        data.add(users.view(u));
        JsonObject o = ok(data);
        o.addProperty("token", token);
        return o;
    }

    /** 短信验证码：随机生成，在 code 中应答（没有短信网关）；验证码登录另应答用户和 token */
    private static JsonObject sms(JsonObject in, boolean login) {
        JsonElement phone = in.get("PhoneNumber");
        if (blank(phone)) return fail("手机号不能为空");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(phone.getAsString(), code);
        System.out.println("短信 " + phone.getAsString() + ": 验证码 " + code);
        Table users = tables.get("user");
        JsonObject u = users.first("Telephone", phone);
        JsonObject o = login && u != null ? withToken(users, u) : ok(null);
        o.addProperty("code", code);
        return o;
    }

    /** 最后发到该手机号的验证码（没有短信网关，代替手机收短信） */
    public static synchronized String smsCode(String phone) {
        return SMS.get(phone);
    }

    /** 签到领积分：每天一次，记一条今天的签到，key 为新的积分总数 */
    private static JsonObject signinInteger(JsonObject in) {
        Table users = tables.get("user"), signin = tables.get("signin");
        JsonObject u = users.first("UserId", in.get("UserId"));
        if (u == null) return fail("用户不存在");
        String today = now().substring(0, 10);
        for (JsonObject s : signin.rows)
            if (Table.same(s.get("UserId"), u.get("UserId")) && s.has("SigninTime") && s.get("SigninTime").getAsString().startsWith(today))
                return fail("今天已经签到");
        int total = (int) num(u.get("Integral")) + dailyPoints;
        u.addProperty("Integral", total);
        JsonObject s = new JsonObject();
        s.add("UserId", u.get("UserId"));
        s.addProperty("SigninTime", now());
        s.addProperty("Remarks", "签到领积分");
        signin.insert(s);
        JsonArray data = new JsonArray();
        data.add(users.view(u));
        JsonObject o = ok(data);
        o.addProperty("key", String.valueOf(total));
        return o;
    }

    /** 用户把 JiFen 积分转给专家（专家的用户账号按 ExpertPhone 找） */
    private static JsonObject expertBranch(JsonObject in) {
        Table users = tables.get("user");
        JsonObject u = users.first("UserId", in.get("UserId"));
        JsonObject e = tables.get("expert").first("ExpertId", in.get("ExpertId"));
        if (u == null || e == null) return fail("用户或专家不存在");
        int points = (int) num(in.get("JiFen"));
        if (num(u.get("Integral")) < points) return fail("积分不足");
        u.addProperty("Integral", (int) num(u.get("Integral")) - points);
        JsonObject eu = users.first("Telephone", e.get("ExpertPhone"));
        if (eu != null) eu.addProperty("Integral", (int) num(eu.get("Integral")) + points);
        JsonArray data = new JsonArray();
        data.add(users.view(u));
        JsonObject o = ok(data);
        o.addProperty("key", u.get("Integral").getAsString());
        return o;
    }

    /** 建群：每个成员手机号一行 groupUser */
    private static JsonObject createGroup(JsonObject in) {
        if (blank(in.get("Id"))) return fail("缺少参数 Id");
        JsonElement m = in.get("Members");
        JsonArray members = m != null && m.isJsonArray() ? m.getAsJsonArray() : new JsonArray();
        if (m != null && m.isJsonPrimitive()) members.add(m);
        if (members.size() == 0) return fail("群成员不能为空");
        Table g = tables.get("groupUser");
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement phone : members) {
            JsonObject row = new JsonObject();
            row.add("GroupId", in.get("Id"));
            row.add("GroupName", in.get("Name"));
            row.add("GroupUserPhone", phone);
            added.add(g.insert(row));
        }
        return ok(g.views(added));
    }

    /** 评价订单：记一条评价，订单不再待评价（状态 4 已处理） */
    private static JsonObject evaluate(JsonObject in) {
        JsonObject order = tables.get("order").first("OrderId", in.get("OrderId"));
        if (order == null) return fail("订单不存在");
        order.addProperty("State", 4);
        Table t = tables.get("evaluate");
        JsonArray data = new JsonArray();
        data.add(t.view(t.insert(in)));
        return ok(data);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("message", "操作成功");
        o.add("data", data == null ? new JsonArray() : data);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("message", message);
        o.add("data", new JsonArray());
        return o;
    }

    static boolean blank(JsonElement v) {
        return v == null || v.isJsonNull() || (v.isJsonPrimitive() && v.getAsString().trim().isEmpty());
    }

    private static JsonElement first(JsonObject o, String a, String b) {
        return o.has(a) ? o.get(a) : o.get(b);
    }

    private static double num(JsonElement v) {
        try {
            return blank(v) || !v.isJsonPrimitive() ? 0 : Double.parseDouble(v.getAsString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
