/*
 * Part of the stand-in backend: the product search, computed from the catalogue in
 * stubs/data/products.json (products with category, brand, storage, colour, price, sales, date,
 * search type and, for second-hand ones, model and condition).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

class ProductSearch {
  private final JsonObject catalogue;

  ProductSearch(Path dataDir) throws IOException {
    catalogue = JsonParser.parseString(Files.readString(dataDir.resolve("products.json"))).getAsJsonObject();
  }

  private static List<JsonObject> objects(JsonElement array) {
    List<JsonObject> list = new ArrayList<>();
    if (array != null && array.isJsonArray()) {
      array.getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
    }
    return list;
  }

  private static String str(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
  }

  private static int num(String text) {
    try {
      return Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private Set<Integer> under(List<JsonObject> nodes, int cate, boolean inside) {
    Set<Integer> ids = new LinkedHashSet<>();
    for (JsonObject node : nodes) {
      boolean here = inside || node.get("id").getAsInt() == cate;
      if (here) {
        ids.add(node.get("id").getAsInt());
      }
      ids.addAll(under(objects(node.get("children")), cate, here));
    }
    return ids;
  }

  private String categoryName(List<JsonObject> nodes, int id) {
    for (JsonObject node : nodes) {
      if (node.get("id").getAsInt() == id) {
        return str(node, "name");
      }
      String name = categoryName(objects(node.get("children")), id);
      if (!name.isEmpty()) {
        return name;
      }
    }
    return "";
  }

  private static boolean nameHas(JsonObject product, String word) {
    return str(product, "name").toLowerCase().contains(word.toLowerCase());
  }

  Map<String, Object> search(Map<String, String> query) {
    String type = query.getOrDefault("searchType", "1");
    String keyword = query.getOrDefault("keyword", "").trim();
    List<JsonObject> groups = objects(catalogue.get("groups"));
    List<JsonObject> ofType = objects(catalogue.get("products")).stream()
        .filter(p -> str(p, "searchType").equals(type)).collect(Collectors.toList());

    // coll: category, one segment per group, sort id, sort order, "min_max" price
    String[] coll = query.getOrDefault("coll", "0").split("-");
    int cate = num(coll[0]);
    int sortId = coll.length >= 4 ? num(coll[coll.length - 3]) : 0;
    int sortOrder = coll.length >= 4 ? num(coll[coll.length - 2]) : 0;
    String[] price = coll.length > 1 ? coll[coll.length - 1].split("_") : new String[0];
    int min = price.length > 0 ? num(price[0]) : 0;
    int max = price.length > 1 ? num(price[1]) : 0;
    List<String> hspid = Arrays.stream(query.getOrDefault("hspid", "").split(","))
        .filter(s -> !s.isEmpty()).collect(Collectors.toList());
    boolean activity = Boolean.parseBoolean(query.getOrDefault("activity", "false"));

    // the category and every category under it
    Set<Integer> categories = under(objects(catalogue.get("categories")), cate, false);
    List<JsonObject> filtered = ofType.stream().filter(p -> {
      if (cate != 0 && !categories.contains(p.get("category").getAsInt())) return false;
      for (int i = 0; i < groups.size() && i + 1 < coll.length - 3; i++) {
        String segment = coll[i + 1];
        if (!segment.equals("0") && !Arrays.asList(segment.split("_")).contains(str(p, str(groups.get(i), "field")))) {
          return false;
        }
      }
      int productPrice = p.get("price").getAsInt();
      if (min > 0 && productPrice < min || max > 0 && productPrice > max) return false;
      if (!hspid.isEmpty() && !hspid.contains(str(p, "model"))) return false;
      return !activity || p.has("promo");
    }).collect(Collectors.toList());

    List<String> words = Arrays.stream(keyword.split("\\s+")).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    List<JsonObject> found = filtered.stream().filter(p -> words.stream().allMatch(w -> nameHas(p, w)))
        .collect(Collectors.toList());
    List<String> analyzer = new ArrayList<>();
    if (found.isEmpty() && !words.isEmpty()) {
      // nothing has every word: recommend by the two-character parts of the keyword that match
      for (String word : words) {
        for (int i = 0; i + 2 <= word.length(); i++) {
          String part = word.substring(i, i + 2);
          if (!analyzer.contains(part) && filtered.stream().anyMatch(p -> nameHas(p, part))) {
            analyzer.add(part);
          }
        }
      }
      found = filtered.stream().filter(p -> analyzer.stream().anyMatch(w -> nameHas(p, w))).collect(Collectors.toList());
    }

    Comparator<JsonObject> order = Comparator.comparing(p -> p.get("id").getAsInt());
    if (sortId == 2) {
      order = Comparator.comparing((JsonObject p) -> p.get("sales").getAsInt()).reversed();
    } else if (sortId == 3) {
      order = Comparator.comparing(p -> p.get("price").getAsInt());
      order = sortOrder == 1 ? order.reversed() : order;
    } else if (sortId == 5) {
      order = Comparator.comparing((JsonObject p) -> str(p, "date")).reversed();
    }
    found.sort(order);
    int pageSize = catalogue.get("pageSize").getAsInt();
    int page = Math.max(1, num(query.getOrDefault("page", "1")));
    List<JsonObject> onPage = found.stream().skip((long) (page - 1) * pageSize).limit(pageSize).collect(Collectors.toList());

    JsonObject entity = new JsonObject();
    entity.add("analyzer", JsonParser.parseString(new com.google.gson.Gson().toJson(analyzer)));
    JsonArray types = new JsonArray();
    objects(catalogue.get("searchTypes")).stream()
        .filter(t -> objects(catalogue.get("products")).stream().anyMatch(p -> str(p, "searchType").equals(str(t, "type"))))
        .forEach(types::add);
    entity.add("searchTypes", types);
    JsonArray screening = new JsonArray();
    for (JsonObject group : groups) {
      JsonArray values = new JsonArray();
      for (JsonObject value : objects(group.get("values"))) {
        if (ofType.stream().anyMatch(p -> str(p, str(group, "field")).equals(str(value, "id")))) {
          JsonObject v = value.deepCopy();
          v.addProperty("parentName", str(group, "name"));
          values.add(v);
        }
      }
      JsonObject s = new JsonObject();
      s.addProperty("name", str(group, "name"));
      s.add("value", values);
      screening.add(s);
    }
    entity.add("screening", screening);
    if (type.equals("3")) {
      JsonArray models = new JsonArray();
      objects(catalogue.get("models")).stream()
          .filter(m -> ofType.stream().anyMatch(p -> str(p, "model").equals(str(m, "id")))).forEach(models::add);
      entity.add("modelList", models);
    }
    Map<Integer, Long> counts = found.stream()
        .collect(Collectors.groupingBy(p -> p.get("category").getAsInt(), LinkedHashMap::new, Collectors.counting()));
    JsonArray recommend = new JsonArray();
    counts.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).limit(5).forEach(e -> {
      JsonObject c = new JsonObject();
      c.addProperty("id", e.getKey());
      c.addProperty("name", categoryName(objects(catalogue.get("categories")), e.getKey()));
      recommend.add(c);
    });
    entity.add("recommendCate", recommend);
    entity.add("cate", catalogue.get("categories"));
    // one brand picked: its header
    String brand = coll.length > 4 ? coll[1] : "0";
    if (catalogue.getAsJsonObject("brands").has(brand)) {
      entity.add("brand", catalogue.getAsJsonObject("brands").get(brand));
    }
    entity.add("sort", catalogue.get("sorts"));
    entity.addProperty("maxPage", Math.max(1, (found.size() + pageSize - 1) / pageSize));

    JsonArray products = new JsonArray();
    JsonArray specialPrices = new JsonArray();
    JsonArray statuses = new JsonArray();
    for (JsonObject p : onPage) {
      JsonObject row = new JsonObject();
      row.addProperty("id", str(p, "id"));
      row.addProperty("ppid", str(p, "ppid"));
      row.addProperty("name", str(p, "name"));
      row.addProperty("image", "https://img.shop.example/p/" + str(p, "ppid") + ".png");
      row.addProperty("price", str(p, "price"));
      row.addProperty("priceText", "¥" + str(p, "price"));
      row.add("hintTags", p.has("tags") ? p.get("tags") : new JsonArray());
      row.addProperty("stockName", p.get("stock").getAsInt() > 0 ? "有货" : "无货");
      row.addProperty("isSoldFlag", p.get("stock").getAsInt() == 0);
      products.add(row);
      if (p.has("special")) {
        JsonObject special = p.getAsJsonObject("special");
        JsonObject price1 = new JsonObject();
        price1.addProperty("ppid", str(p, "ppid"));
        price1.add("hintTags", special.get("hintTags"));
        JsonObject onHand = new JsonObject();
        onHand.addProperty("text", str(special, "onHandPrice"));
        price1.add("onHandPrice", onHand);
        price1.addProperty("mainImageTemplate", str(special, "mark"));
        specialPrices.add(price1);
      }
      if (p.has("status")) {
        JsonObject status = row.deepCopy();
        JsonObject text = new JsonObject();
        text.addProperty("text", str(p, "status"));
        status.add("productStatus", text);
        status.addProperty("priceText", "¥" + str(p, "price") + " 起");
        statuses.add(status);
      }
    }
    JsonObject product = new JsonObject();
    product.add("porductList", products);
    product.addProperty("style", type.equals("3") ? 1 : 0);
    product.addProperty("isGuessLike", !analyzer.isEmpty());
    entity.add("product", product);
    entity.add("specialPrices", specialPrices);
    entity.add("productStatus", statuses);
    for (String[] extra : new String[][] {{"advertisements", "advertisements"}, {"imageScreens", "imageScreens"},
        {"secondDiscount", "secondDiscountGoods"}}) {
      JsonObject byType = catalogue.getAsJsonObject(extra[0]);
      entity.add(extra[1], byType.has(type) ? byType.get(type) : new JsonArray());
    }
    JsonObject activities = catalogue.getAsJsonObject("activity");
    if (activities.has(type)) {
      JsonObject info = activities.getAsJsonObject(type).deepCopy();
      info.addProperty("isSelected", activity);
      entity.add("screeningActivity", info);
    }
    return ApiServer.answer(0, "", entity);
  }

  /** The picture marks of the products with these ids. */
  Map<String, Object> imageMarks(String ids) {
    Set<String> wanted = new LinkedHashSet<>(Arrays.asList(ids.split(",")));
    JsonArray marks = new JsonArray();
    for (JsonObject p : objects(catalogue.get("products"))) {
      if (wanted.contains(str(p, "id")) && p.has("mark")) {
        JsonObject mark = new JsonObject();
        mark.addProperty("id", p.get("id").getAsInt());
        mark.addProperty("imagePath", str(p, "mark"));
        marks.add(mark);
      }
    }
    return ApiServer.answer(0, "", marks);
  }
}
