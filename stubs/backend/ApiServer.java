/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on a loopback port
 * that answers the app's API calls from the data files in stubs/data. Tests start it on a free
 * port; the app reaches it through its API host setting (config.HostConfig).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
  private final HttpServer server;
  private final Path dataDir;
  /** The evaluations submitted, by order code. */
  private final Map<String, JsonObject> evaluations = new HashMap<>();
  private int uploads;

  /** A server on a free loopback port, answering from the files in dataDir. */
  public ApiServer(Path dataDir) throws IOException {
    this.dataDir = dataDir;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> reply(exchange, answer(0, "ok", null)));
    server.createContext("/tools/ip", exchange -> reply(exchange, ip(query(exchange).get("ip"))));
    server.createContext("/order/evaluate", exchange -> reply(exchange, evaluate(exchange)));
    ProductSearch products = new ProductSearch(dataDir);
    server.createContext("/product/search", exchange -> reply(exchange, products.search(query(exchange))));
    server.createContext("/product/imageMarks",
        exchange -> reply(exchange, products.imageMarks(query(exchange).getOrDefault("ids", ""))));
  }

  /** The server that answers from stubs/data, for runs from the project folder. */
  public ApiServer() throws IOException {
    this(Paths.get("stubs", "data"));
  }

  public ApiServer start() {
    server.start();
    return this;
  }

  public void stop() {
    server.stop(0);
  }

  /** The address the app's API host setting takes, e.g. http://127.0.0.1:40123. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  static Map<String, Object> answer(int code, String msg, Object data) {
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("code", code);
    answer.put("msg", msg);
    answer.put("data", data);
    return answer;
  }

  static Map<String, String> query(HttpExchange exchange) {
    Map<String, String> params = new HashMap<>();
    String raw = exchange.getRequestURI().getRawQuery();
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      String[] kv = pair.split("=", 2);
      params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
          kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
    }
    return params;
  }

  static void reply(HttpExchange exchange, Object answer) throws IOException {
    byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /** Looks ip up in ip_ranges.tsv: first address, last address, area, operator, lat, long. */
  Map<String, Object> ip(String ip) throws IOException {
    long address = ipv4(ip);
    if (address < 0) {
      return answer(1, "IP地址格式不正确", null);
    }
    for (String line : Files.readAllLines(dataDir.resolve("ip_ranges.tsv"))) {
      String[] f = line.split("\t");
      if (line.startsWith("#") || f.length < 6) continue;
      if (ipv4(f[0]) <= address && address <= ipv4(f[1])) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("ip", ip.trim());
        data.put("area", f[2]);
        data.put("operator", f[3]);
        data.put("latitude", f[4]);
        data.put("longitude", f[5]);
        return answer(0, "", Collections.singletonList(data));
      }
    }
    return answer(1, "未查询到该IP的信息", new ArrayList<>());
  }

  /** The order evaluation API: load (GET), submit and upload (POST). */
  synchronized Map<String, Object> evaluate(HttpExchange exchange) throws IOException {
    String code = query(exchange).getOrDefault("code", "");
    Path file = dataDir.resolve("evaluate").resolve(code + ".json");
    if (!code.matches("[A-Za-z0-9]+") || !Files.exists(file)) {
      return answer(1, "未找到该订单的评价信息", null);
    }
    JsonObject order = evaluations.containsKey(code) ? evaluations.get(code)
        : JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    byte[] body = exchange.getRequestBody().readAllBytes();
    switch (exchange.getRequestURI().getPath()) {
      case "/order/evaluate":
        return answer(0, "", order);
      case "/order/evaluate/upload":
        if (body.length == 0) {
          return answer(1, "上传失败：文件为空", null);
        }
        return answer(0, "", Collections.singletonMap("url", "/uploads/" + code + "-" + (++uploads) + ".jpg"));
      case "/order/evaluate/submit":
        return submit(code, order, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
      default:
        return answer(1, "未知的请求", null);
    }
  }

  /** Checks a submitted evaluation, stores it and answers the points it earned. */
  private Map<String, Object> submit(String code, JsonObject order, JsonObject sent) {
    boolean rated = false;
    for (JsonElement element : sent.getAsJsonArray("productComments")) {
      int score = element.getAsJsonObject().get("score").getAsInt();
      if (score < 0 || score > 5) {
        return answer(1, "商品评分应在1到5分之间", null);
      }
      rated |= score > 0;
    }
    if (!rated) {
      return answer(1, "请至少为一件商品打分", null);
    }
    int points = 0;
    if (!order.get("isCommented").getAsBoolean()) {
      JsonObject rule = sent.getAsJsonObject("evaluationPointsRule").getAsJsonObject("product");
      int words = rule.getAsJsonObject("content").get("numberOfWords").getAsInt();
      for (JsonElement element : sent.getAsJsonArray("productComments")) {
        JsonObject product = element.getAsJsonObject();
        if (product.get("content").getAsString().length() >= words) {
          points += rule.getAsJsonObject("content").get("points").getAsInt();
          JsonArray files = product.getAsJsonArray("files");
          points += files != null && files.size() > 0 ? rule.getAsJsonObject("file").get("points").getAsInt() : 0;
        }
      }
    }
    sent.addProperty("isCommented", true);
    evaluations.put(code, sent);
    return answer(0, points > 0 || !order.get("isCommented").getAsBoolean() ? "评价成功" : "追评成功，感谢您的反馈",
        Collections.singletonMap("points", points));
  }

  /** The IPv4 address as a number, -1 when text is not one. */
  static long ipv4(String text) {
    String[] parts = text == null ? new String[0] : text.trim().split("\\.", -1);
    if (parts.length != 4) return -1;
    long value = 0;
    for (String part : parts) {
      if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) return -1;
      value = value * 256 + Integer.parseInt(part);
    }
    return value;
  }
}
