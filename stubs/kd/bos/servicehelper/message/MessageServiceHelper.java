// Stand-in for the platform's short-message sender: prints each message and keeps it in a list.
package kd.bos.servicehelper.message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageServiceHelper {
    /** Every message sent, as "to <phone>: <text>". */
    public static final List<String> SENT = new CopyOnWriteArrayList<>();

    public static void sendShortMessage(String phone, String text) {
        String message = "to " + phone + ": " + text;
        SENT.add(message);
        System.out.println(message);
    }
}
