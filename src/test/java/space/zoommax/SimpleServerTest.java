/*
 * Runs two servers in one JVM, Custom on 8081 and Example on 8080, and checks them over real HTTP.
 * The tests cover plain handlers that are added and removed, annotated endpoints and their
 * refusals, Response headers and statuses, and whether /docs exists.
 */
package space.zoommax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.Headers;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import space.zoommax.next.Response;
import space.zoommax.next.annotation.Endpoint;
import space.zoommax.next.annotation.InitWebServer;
import space.zoommax.next.annotation.documentation.CreateDocumentation;
import space.zoommax.next.enums.HttpMethod;

class SimpleServerTest {
    /**
     * Two pool threads, and documentation is turned off, so 8081 serves no /docs.
     */
    @InitWebServer(port = 8081, threads = 2)
    @CreateDocumentation(false)
    public static class Custom {
        @Endpoint(path = "/set", httpMethod = HttpMethod.POST)
        public Response set() {
            Headers headers = new Headers();
            headers.add("X-Test", "yes");
            return Response.builder().statusCode(202).headers(headers).build();
        }

        @Endpoint(path = "/empty")
        public Response empty() {
            return Response.builder().build();
        }
    }

    @BeforeAll
    static void start() throws Exception {
        // Custom is started first so that the shared static server ends up being Example's on
        // 8080, which is where the EndPoint handlers below land.
        SimpleServer.start(Custom.class);
        Example.main(new String[0]);
    }

    /**
     * The url argument is the port and path appended to localhost, such as "8080/ping", and a
     * fresh client is built for each call.
     */
    private static HttpResponse<String> send(String method, String url, String body) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + url))
                .method(method, HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Status and body are joined by a space, so an empty body reads as "204 ".
     */
    private static String answer(String method, String url, String body) throws Exception {
        HttpResponse<String> response = send(method, url, body);
        return response.statusCode() + " " + response.body();
    }

    @Test
    void endPointHandlersAnswerUntilRemoved() throws Exception {
        assertEquals("200 pong", answer("GET", "8080/ping", ""));
        EndPoint old = EndPoint.builder().endPointName("old").handler(exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        }).build();
        old.add();
        assertEquals("204 ", answer("GET", "8080/old", ""));
        old.remove();
        // Once the context is gone, no context matches, so the server itself answers 404.
        assertTrue(answer("GET", "8080/old", "").startsWith("404 "));
    }

    @Test
    void endpointsAnswerWithTheirResponseOrRefuse() throws Exception {
        assertEquals("200 Hello, world!", answer("GET", "8080/hello", ""));
        assertEquals("201 abc", answer("POST", "8080/echo", "abc"));
        // The method is checked first, so a GET on the POST-only echo gets 405.
        assertEquals("405 ", answer("GET", "8080/echo", ""));
        // The body is 17 bytes against a limit of 16.
        assertEquals("413 ", answer("POST", "8080/echo", "seventeen bytes!!"));
    }

    @Test
    void userClassResponsesSetHeadersAndStatusOrNothing() throws Exception {
        HttpResponse<String> set = send("POST", "8081/set", "");
        assertEquals(202, set.statusCode());
        assertEquals("yes", set.headers().firstValue("X-Test").get());
        // An empty Response falls back to the annotation's status, which is 200 here, and to an
        // empty body.
        assertEquals("200 ", answer("GET", "8081/empty", ""));
    }

    @Test
    void docsListEndpointsOnlyWhenCreated() throws Exception {
        String docs = answer("GET", "8080/docs", "");
        // The bare CreateDocumentation on Example is enough to create the page, and the 413 line
        // comes from pairing its second code with its second description.
        assertTrue(docs.contains("Documentation of API") && docs.contains("POST /echo") && docs.contains("413: The text"), docs);
        assertTrue(answer("GET", "8081/docs", "").startsWith("404 "));
    }
}
