/*
 * Builds a JDK HttpServer from a user's annotated class. start reads the port and thread count,
 * makes one shared instance of the class and registers a context for each Endpoint method. It can
 * also register a /docs page that is built in advance, and it starts listening last. Each request
 * to an endpoint context goes through handle, which refuses a wrong method or too long a body,
 * invokes the method reflectively and sends the returned Response through send.
 */
package space.zoommax;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import space.zoommax.next.Response;
import space.zoommax.next.annotation.Endpoint;
import space.zoommax.next.annotation.InitWebServer;
import space.zoommax.next.annotation.documentation.ApiVersion;
import space.zoommax.next.annotation.documentation.CreateDocumentation;
import space.zoommax.next.annotation.documentation.RequestDoc;
import space.zoommax.next.annotation.documentation.ResponseDoc;

/**
 * The HTTP server of a user's class marked with {@link InitWebServer}.
 */
public class SimpleServer {
    /**
     * Each start call overwrites this field, so after two starts addEndpoint and Server reach only
     * the later server.
     */
    static HttpServer server;

    /**
     * Starts the server and serves the {@link Endpoint} methods of one instance of {@code app}.
     */
    public static void start(Class<?> app) throws Exception {
        // The class annotation wins. Otherwise the loop keeps the first public method found that
        // carries InitWebServer, such as a main method. One of the two must have it, because init
        // is dereferenced below.
        InitWebServer init = app.getAnnotation(InitWebServer.class);
        for (Method method : app.getMethods()) {
            init = init != null ? init : method.getAnnotation(InitWebServer.class);
        }
        server = HttpServer.create(new InetSocketAddress(init.port()), 0);
        // Zero or less keeps the server's default executor. A positive count gives a pool of that
        // many threads, and those threads all share the single instance below.
        if (init.threads() > 0) {
            server.setExecutor(Executors.newFixedThreadPool(init.threads()));
        }
        // The class needs a no-arg constructor, and this one object serves every endpoint call.
        Object instance = app.getDeclaredConstructor().newInstance();
        StringBuilder docs = new StringBuilder("<h1>" + init.titleHomePage() + "</h1><p>" + init.descriptionHomePage() + "</p>");
        for (Method method : app.getMethods()) {
            Endpoint endpoint = method.getAnnotation(Endpoint.class);
            if (endpoint == null) {
                continue;
            }
            // HttpServer matches contexts by path prefix and rejects a path that is already
            // registered, so two endpoints with the same path, or one at /docs when docs are on,
            // make start throw.
            server.createContext(endpoint.path(), exchange -> handle(exchange, endpoint, method, instance));
            docs.append("<h2>" + endpoint.httpMethod() + " " + endpoint.path() + "</h2>");
            ApiVersion version = method.getAnnotation(ApiVersion.class);
            if (version != null) {
                docs.append("<p>Version: " + version.value() + "</p>");
            }
            RequestDoc request = method.getAnnotation(RequestDoc.class);
            if (request != null) {
                docs.append("<p>Request: " + request.value() + "</p>");
            }
            ResponseDoc responses = method.getAnnotation(ResponseDoc.class);
            // Codes and descriptions pair by index, so description needs at least as many entries
            // as code.
            for (int i = 0; responses != null && i < responses.code().length; i++) {
                docs.append("<p>" + responses.code()[i] + ": " + responses.description()[i] + "</p>");
            }
        }
        CreateDocumentation documentation = app.getAnnotation(CreateDocumentation.class);
        if (documentation != null && documentation.value()) {
            // The page is encoded once here, so handlers added after start never appear in it.
            byte[] page = docs.toString().getBytes(StandardCharsets.UTF_8);
            server.createContext("/docs", exchange -> {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(exchange, 200, page);
            });
        }
        // The server starts only after all these contexts exist; contexts added afterwards still
        // take effect.
        server.start();
    }

    /**
     * Serves {@code handler} at {@code "/" + endPointName}.
     */
    public static void addEndpoint(String endPointName, HttpHandler handler) {
        server.createContext("/" + endPointName, handler);
    }

    /**
     * Checks run in a fixed order: the HTTP method first, so a GET to a POST endpoint gets 405
     * even with a large body, then the size limit, then the call.
     */
    private static void handle(HttpExchange exchange, Endpoint endpoint, Method method, Object instance) throws IOException {
        String length = exchange.getRequestHeaders().getFirst("Content-Length");
        // The request method must match the enum constant's name exactly, including case.
        if (!exchange.getRequestMethod().equals(endpoint.httpMethod().name())) {
            send(exchange, 405, new byte[0]);
        } else if (endpoint.filterContentLength() >= 0 && length != null && Long.parseLong(length) > endpoint.filterContentLength()) {
            send(exchange, 413, new byte[0]);
        } else {
            Response response;
            try {
                // A method with no parameters is called bare; any other gets the exchange as its
                // one argument. It must return a non-null Response, and exceptions thrown inside
                // it arrive as InvocationTargetException and leave as IOException.
                response = (Response) (method.getParameterCount() == 0 ? method.invoke(instance) : method.invoke(instance, exchange));
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
            if (response.getHeaders() != null) {
                exchange.getResponseHeaders().putAll(response.getHeaders());
            }
            // Bytes take precedence over a string, and a string is sent as UTF-8. With neither
            // set, the body is empty.
            byte[] body = response.getBodyAsBytes() != null ? response.getBodyAsBytes()
                    : response.getBodyAsString() != null ? response.getBodyAsString().getBytes(StandardCharsets.UTF_8) : new byte[0];
            // A status of 0 means the Response set none, so the annotation's status is used, as
            // with echo's 201.
            send(exchange, response.getStatusCode() != 0 ? response.getStatusCode() : endpoint.statusCode(), body);
        }
    }

    private static void send(HttpExchange exchange, int statusCode, byte[] body) throws IOException {
        // A length of -1 tells HttpExchange that no body follows, which is what an empty body
        // needs. Writing the empty array is then harmless, and close ends the exchange.
        exchange.sendResponseHeaders(statusCode, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
