package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the servers the app and its libraries talk to (none can be had here): the app's
 * own API at "/", on the JDK's HttpServer at 127.0.0.1, everything kept in memory. Requests are
 * answered one at a time, so the stores need no locks. The e-sign open API is at "/esign/", its OSS
 * bucket at "/esign-oss/".
 * Started by the README command, or in-process on a free port by the tests.
 */
public class StandInServer {

    private final HttpServer http;
    public final AppApi app = new AppApi();
    public final UserRoutes users = new UserRoutes(app);
    public final BaseRoutes base = new BaseRoutes(app);
    public final CertificationRoutes certification = new CertificationRoutes(app, base);
    public final IndexRoutes index;
    public final FileRoutes files;
    public final ReceiptRoutes receipts;
    public final MineRoutes mine;
    public final FactoringRoutes factoring;
    public final LoanRoutes loan;
    public final ESignApi esign = new ESignApi();
    public final OssApi oss = new OssApi(esign);

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", app);
        http.createContext(ESignApi.MOUNT + "/", esign);
        http.createContext("/openapi/rest/file/save", esign);
        http.createContext("/" + OssApi.BUCKET + "/", oss);
        http.start();
        files = new FileRoutes(app, url());
        index = new IndexRoutes(app, url());
        mine = new MineRoutes(app, url(), users, index, certification, files);
        factoring = new FactoringRoutes(app, url(), users);
        receipts = new ReceiptRoutes(app, files, factoring, url());
        loan = new LoanRoutes(app, url(), users);
    }

    /** Starts a server; port 0 takes a free one. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.url());
    }
}
