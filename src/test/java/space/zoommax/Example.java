/*
 * Shows the annotation style in one runnable class: main starts the server from this class and
 * then adds a plain /ping handler, while hello and echo are served through Endpoint annotations.
 */
package space.zoommax;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import space.zoommax.next.Response;
import space.zoommax.next.annotation.Endpoint;
import space.zoommax.next.annotation.InitWebServer;
import space.zoommax.next.annotation.documentation.ApiVersion;
import space.zoommax.next.annotation.documentation.CreateDocumentation;
import space.zoommax.next.annotation.documentation.RequestDoc;
import space.zoommax.next.annotation.documentation.ResponseDoc;
import space.zoommax.next.enums.HttpMethod;

/**
 * The library's one short example: serves /hello, /echo, /ping and /docs on port 8080.
 */
@CreateDocumentation
public class Example {
    /**
     * start finds this annotation on main because the class itself has none, and the tests reach
     * this server on port 8080.
     */
    @InitWebServer
    public static void main(String[] args) throws Exception {
        SimpleServer.start(Example.class);
        EndPoint.builder().endPointName("ping").handler(exchange -> {
            // The length 4 is the byte count of "pong", and it has to be announced before the body
            // is written.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("pong".getBytes());
            exchange.close();
        }).build().addNew();
    }

    @Endpoint(path = "/hello")
    public Response hello() {
        return Response.builder().bodyAsString("Hello, world!").build();
    }

    @Endpoint(path = "/echo", httpMethod = HttpMethod.POST, statusCode = 201, filterContentLength = 16)
    @ApiVersion
    @RequestDoc("Any text of up to 16 bytes")
    @ResponseDoc(code = {201, 413}, description = {"The same text", "The text is longer than 16 bytes"})
    public Response echo(HttpExchange exchange) throws IOException {
        // This method receives the exchange because it declares a parameter. It sets no status, so
        // the 201 from the annotation is used.
        return Response.builder().bodyAsBytes(exchange.getRequestBody().readAllBytes()).build();
    }
}
