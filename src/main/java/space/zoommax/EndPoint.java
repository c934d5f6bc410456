/*
 * Pairs an HTTP handler with an endpoint name, assembled through the nested builder, and registers
 * that pair with a server: the deprecated add and remove go through Server, while addNew goes
 * through SimpleServer.
 */
package space.zoommax;

import com.sun.net.httpserver.HttpHandler;

public class EndPoint {
    private HttpHandler handler;
    private String endPointName;


    @Deprecated
    public void add() {
        // Only this path prefixes a slash; remove and addNew pass the name as stored.
        Server.endPoint("/" + endPointName, handler);
    }

    @Deprecated
    public void remove() {
        Server.remEndPoint(endPointName);
    }

    public void addNew(){
        SimpleServer.addEndpoint(endPointName, handler);
    }

    /**
     * Package-private, so code outside this package creates instances through builder().
     */
    EndPoint(HttpHandler handler, String endPointName) {
        this.handler = handler;
        this.endPointName = endPointName;
    }

    public static EndPointBuilder builder() {
        return new EndPointBuilder();
    }

    public static class EndPointBuilder {
        private HttpHandler handler;
        private String endPointName;

        EndPointBuilder() {
        }

        public EndPointBuilder handler(HttpHandler handler) {
            this.handler = handler;
            return this;
        }

        public EndPointBuilder endPointName(String endPointName) {
            this.endPointName = endPointName;
            return this;
        }

        /**
         * No checks here; any field not set on the builder reaches the EndPoint as null.
         */
        public EndPoint build() {
            return new EndPoint(this.handler, this.endPointName);
        }

        public String toString() {
            return "EndPoint.EndPointBuilder(handler=" + this.handler + ", endPointName=" + this.endPointName + ")";
        }
    }
}
