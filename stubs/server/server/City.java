// Part of the backend stand-in (StandInServer) for the taxi WAMP server that can't be had: the seed data
// (city.json beside this file: streets, houses, points of interest, companies, car classes, tags, cars, users)
// and the geometry worked out from it.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class City {
    /** A house or a point of interest (poiName != null). */
    static final class Place {
        int id, streetId;
        Integer number, subindex;
        String letter, poiName;
        double lat, lon;

        String label() {
            return number + (letter != null ? letter : "") + (subindex != null ? "/" + subindex : "");
        }
    }

    final JsonNode data;
    final int cityId;
    final String cityLabel;
    final Map<Integer, String> streets = new LinkedHashMap<Integer, String>();
    final Map<Integer, Place> places = new LinkedHashMap<Integer, Place>();

    City() throws Exception {
        InputStream in = City.class.getResourceAsStream("city.json");
        ObjectMapper mapper = new ObjectMapper();
        data = in != null ? mapper.readTree(in)
                : mapper.readTree(new File(System.getProperty("cab4crowd.city", "stubs/server/server/city.json")));
        cityId = data.get("city").get(0).asInt();
        cityLabel = data.get("city").get(1).asText();
        for (JsonNode s : data.get("streets")) {
            streets.put(s.get(0).asInt(), s.get(1).asText());
        }
        for (JsonNode h : data.get("houses")) {
            Place p = place(h.get(0).asInt(), h.get(1).asInt(), h.get(5).asDouble(), h.get(6).asDouble());
            p.number = h.get(2).asInt();
            p.letter = h.get(3).isNull() ? null : h.get(3).asText();
            p.subindex = h.get(4).isNull() ? null : h.get(4).asInt();
        }
        for (JsonNode h : data.get("pois")) {
            Place p = place(h.get(0).asInt(), h.get(1).asInt(), h.get(4).asDouble(), h.get(5).asDouble());
            p.poiName = h.get(2).asText();
            p.number = h.get(3).asInt();
        }
    }

    private Place place(int id, int streetId, double lat, double lon) {
        Place p = new Place();
        p.id = id;
        p.streetId = streetId;
        p.lat = lat;
        p.lon = lon;
        places.put(id, p);
        return p;
    }

    /** Rows [id, name, ...] of a table in the data file, by id. */
    Map<Integer, JsonNode> table(String name) {
        Map<Integer, JsonNode> rows = new LinkedHashMap<Integer, JsonNode>();
        for (JsonNode row : data.get(name)) {
            rows.put(row.get(0).asInt(), row);
        }
        return rows;
    }

    String fullAddress(Place p) {
        String street = streets.get(p.streetId) + ", " + p.label();
        return p.poiName != null ? p.poiName + " (" + street + ")" : street;
    }

    /** An address as source_suggest_addresses sends it. */
    Map<String, Object> suggestion(Place p) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("building_id", p.id);
        m.put("building_label", p.poiName != null ? null : p.label());
        m.put("building_type", p.poiName != null ? "poi" : "building");
        m.put("street_id", p.streetId);
        m.put("street_label", p.poiName != null ? p.poiName : streets.get(p.streetId));
        m.put("city_id", cityId);
        m.put("city_label", cityLabel);
        return m;
    }

    /** A building as the order lists send it (point is [lon, lat]). */
    Map<String, Object> building(Place p) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("street_id", p.streetId);
        m.put("street", streets.get(p.streetId));
        m.put("full_address", fullAddress(p));
        m.put("index", p.number);
        m.put("letter", p.letter);
        m.put("subindex", p.subindex);
        List<Double> point = new ArrayList<Double>();
        point.add(p.lon);
        point.add(p.lat);
        m.put("point", point);
        return m;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
