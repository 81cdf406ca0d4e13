package pos.stubs;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a card payment terminal on the shop network, for a run to start where the app's
 * terminal address points: it listens on a local port and reads messages as the app's NetClient
 * sends them (4-byte length, then the text). Each financialTrxRequest is written to the device
 * log and answered with a financialTrxResponse, code "00" when the amount is a whole number of
 * minor units above zero, else with an errorNotification. The link is closed after the answer.
 */
public final class CardTerminal implements Closeable {
    private static final Pattern AMOUNT = Pattern.compile("<amount>([^<]*)</amount>");
    private final ServerSocket server;

    private CardTerminal(ServerSocket server) {
        this.server = server;
    }

    /** port 0 picks a free port; getPort() tells which. */
    public static CardTerminal start(int port) throws IOException {
        final CardTerminal terminal = new CardTerminal(new ServerSocket(port, 5, InetAddress.getLoopbackAddress()));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                terminal.serve();
            }
        }, "CardTerminal");
        thread.setDaemon(true);
        thread.start();
        return terminal;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                String request = new String(data, StandardCharsets.UTF_8);
                DeviceLog.append("card terminal", request);
                byte[] answer = answer(request).getBytes(StandardCharsets.UTF_8);
                out.writeInt(answer.length);
                out.write(answer);
                out.flush();
            } catch (EOFException e) {
                // the app closed the link without a request
            } catch (IOException e) {
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String answer(String request) {
        Matcher amount = AMOUNT.matcher(request);
        if (request.contains("financialTrxRequest") && amount.find() && amount.group(1).matches("0*[1-9][0-9]*")) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><financialTrxResponse><ep2AuthResCode>00</ep2AuthResCode>"
                    + "<amount>" + amount.group(1) + "</amount></financialTrxResponse>";
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><errorNotification><errorCode>12</errorCode>"
                + "<errorText>Invalid transaction</errorText></errorNotification>";
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
