/*
 * Stand-in for the AWS cloud: a small local replacement for Cognito Identity (a sign-in service)
 * and DynamoDB (a server that can't be had here), reached through the AWS SDK's own settings (the
 * regions file and the trust store that the build sets as system properties). See the README.
 */
package at.dorletra.culinair.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers the calls the SDK sends, by their X-Amz-Target: Cognito's GetId and
 * GetCredentialsForIdentity, DynamoDB's Scan, UpdateItem and PutItem. Each table is a file in the
 * data folder (system property stub.aws.data) holding its KeySchema (the key attributes' names) and
 * its Items in DynamoDB's JSON, read on each scan and written on each save.
 */
public class LocalAws {

    /**
     * Starts the one server of this JVM, on the port that the regions file names. Robolectric may
     * load this class more than once, so a system property marks that it runs.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("stub.aws.started") != null) {
            return;
        }
        resetTables();
        String regions = new String(Files.readAllBytes(new File(System.getProperty("com.amazonaws.regions.RegionUtils.fileOverride")).toPath()), StandardCharsets.UTF_8);
        Matcher port = Pattern.compile("localhost:(\\d+)").matcher(regions);
        port.find();

        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(port.group(1))), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", LocalAws::handle);
        server.start();
        System.setProperty("stub.aws.started", "true");
    }

    /** Lays the sample tables (system property stub.aws.tables) anew in the data folder. */
    public static void resetTables() throws IOException {
        File data = dataFolder();
        data.mkdirs();
        for (File file : data.listFiles()) {
            file.delete();
        }
        for (File file : new File(System.getProperty("stub.aws.tables")).listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static File table(String name) {
        return new File(dataFolder(), name + ".json");
    }

    private static File dataFolder() {
        return new File(System.getProperty("stub.aws.data"));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject response = new JsonObject();
        int status = 200;
        synchronized (LocalAws.class) {
            switch (target.substring(target.indexOf('.') + 1)) {
                case "GetId":
                    response.addProperty("IdentityId", "eu-west-1:" + UUID.randomUUID());
                    break;
                case "GetCredentialsForIdentity":
                    JsonObject credentials = new JsonObject();
                    credentials.addProperty("AccessKeyId", "LOCAL" + UUID.randomUUID());
                    credentials.addProperty("SecretKey", UUID.randomUUID().toString());
                    credentials.addProperty("SessionToken", UUID.randomUUID().toString());
                    credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
                    response.add("IdentityId", request.get("IdentityId"));
                    response.add("Credentials", credentials);
                    break;
                case "Scan":
                case "UpdateItem":
                case "PutItem":
                    File file = table(request.get("TableName").getAsString());
                    if (!file.exists()) {
                        status = 400;
                        response.addProperty("__type", "com.amazonaws.dynamodb.v20120810#ResourceNotFoundException");
                        response.addProperty("message", "Requested resource not found");
                    } else if (target.endsWith("Scan")) {
                        JsonArray items = read(file).getAsJsonArray("Items");
                        response.add("Items", items);
                        response.addProperty("Count", items.size());
                        response.addProperty("ScannedCount", items.size());
                    } else {
                        save(file, request);
                    }
                    break;
                default:
                    status = 400;
                    response.addProperty("__type", "UnknownOperationException");
            }
        }
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * PutItem replaces the item with the same key; UpdateItem changes the item with the request's
     * Key, made if missing: PUT sets an attribute, DELETE removes it.
     */
    private static void save(File file, JsonObject request) throws IOException {
        JsonObject table = read(file);
        JsonArray items = table.getAsJsonArray("Items");
        JsonObject item = request.getAsJsonObject("Item");
        JsonObject key = request.has("Key") ? request.getAsJsonObject("Key") : new JsonObject();
        for (JsonElement name : table.getAsJsonArray("KeySchema")) {
            if (item != null) {
                key.add(name.getAsString(), item.get(name.getAsString()));
            }
        }
        JsonObject stored = null;
        for (JsonElement element : items) {
            boolean same = true;
            for (Map.Entry<String, JsonElement> part : key.entrySet()) {
                same &= part.getValue().equals(element.getAsJsonObject().get(part.getKey()));
            }
            if (same) {
                stored = element.getAsJsonObject();
            }
        }
        if (item != null) {
            items.remove(stored);
            items.add(item);
        } else {
            if (stored == null) {
                stored = key.deepCopy();
                items.add(stored);
            }
            for (Map.Entry<String, JsonElement> update : request.getAsJsonObject("AttributeUpdates").entrySet()) {
                JsonObject change = update.getValue().getAsJsonObject();
                if (change.has("Action") && "DELETE".equals(change.get("Action").getAsString())) {
                    stored.remove(update.getKey());
                } else {
                    stored.add(update.getKey(), change.get("Value"));
                }
            }
        }
        Files.write(file.toPath(), new Gson().toJson(table).getBytes(StandardCharsets.UTF_8));
    }
}
