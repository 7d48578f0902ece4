// Stand-in for the autobahn WAMP v1 client (de.tavendo.autobahn.WampCraConnection), which isn't served by any
// registry. A real WAMP v1 client over a WebSocket (Java-WebSocket, sub-protocol "wamp"; JSON by Jackson):
// WELCOME, CALL / CALLRESULT / CALLERROR, SUBSCRIBE / EVENT and WAMP-CRA. Results and events are mapped to the
// class the caller asks for (with Object.class: LinkedHashMap, ArrayList, Integer, Double, String, Boolean), and
// every handler runs on the Android main looper.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class WampCraConnection implements WampCra {
    /**
     * autobahn's handler also defines close codes for protocol and internal errors; this class
     * reports only these three.
     */
    static final int CLOSE_NORMAL = 1, CLOSE_CANNOT_CONNECT = 2, CLOSE_CONNECTION_LOST = 3;
    static final String ERROR = "de.tavendo.autobahn.error#";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object[]> calls = new ConcurrentHashMap<String, Object[]>();
    private final Map<String, Object[]> topics = new ConcurrentHashMap<String, Object[]>();
    private final AtomicInteger nextCallId = new AtomicInteger();
    private volatile WebSocketClient socket;
    private volatile boolean closing;

    @Override
    public void connect(String wsUri, final ConnectionHandler wampHandler) {
        closing = false;
        List<IProtocol> protocols = Collections.<IProtocol>singletonList(new Protocol("wamp"));
        socket = new WebSocketClient(URI.create(wsUri), new Draft_6455(Collections.<IExtension>emptyList(), protocols)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                receive(message, wampHandler);
            }

            @Override
            public void onClose(final int code, final String reason, boolean remote) {
                calls.clear();
                // Java-WebSocket gives a negative code when the socket never opened, which maps to
                // cannot-connect; a close after disconnect() counts as normal and any other as a
                // lost connection, so a server drop with 1006 gives 3.
                final int wampCode = closing ? CLOSE_NORMAL : code < 0 ? CLOSE_CANNOT_CONNECT : CLOSE_CONNECTION_LOST;
                mainHandler.post(() -> wampHandler.onClose(wampCode, reason == null || reason.isEmpty() ? "closed (" + code + ")" : reason));
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        socket.connect();
    }

    @Override
    public void disconnect() {
        closing = true;
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public boolean isConnected() {
        WebSocketClient s = socket;
        return s != null && s.isOpen() && !closing;
    }

    @Override
    public void call(String procUri, Class<?> resultType, final CallHandler resultHandler, Object... arguments) {
        String callId = Integer.toString(nextCallId.incrementAndGet());
        calls.put(callId, new Object[]{resultType, resultHandler});
        List<Object> message = new ArrayList<Object>(Arrays.asList(2, callId, procUri));
        if (arguments != null) {
            message.addAll(Arrays.asList(arguments));
        }
        if (!send(message)) {
            calls.remove(callId);
            mainHandler.post(() -> resultHandler.onError(ERROR + "not-connected", "not connected"));
        }
    }

    @Override
    public void subscribe(String topicUri, Class<?> eventType, EventHandler eventHandler) {
        topics.put(topicUri, new Object[]{eventType, eventHandler});
        send(Arrays.<Object>asList(5, topicUri));
    }

    @Override
    public void authenticate(final AuthHandler authHandler, String authKey, final String authSecret) {
        call("http://api.wamp.ws/procedure#authreq", String.class, new CallHandler() {
            @Override
            public void onResult(Object challenge) {
                String signature;
                try {
                    Mac mac = Mac.getInstance("HmacSHA256");
                    mac.init(new SecretKeySpec(authSecret.getBytes("UTF-8"), "HmacSHA256"));
                    signature = Base64.getEncoder().encodeToString(mac.doFinal(((String) challenge).getBytes("UTF-8")));
                } catch (Exception e) {
                    authHandler.onAuthError(ERROR + "signature", String.valueOf(e));
                    return;
                }
                call("http://api.wamp.ws/procedure#auth", Object.class, new CallHandler() {
                    @Override
                    public void onResult(Object permissions) {
                        authHandler.onAuthSuccess(permissions);
                    }

                    @Override
                    public void onError(String errorUri, String errorDesc) {
                        authHandler.onAuthError(errorUri, errorDesc);
                    }
                }, signature);
            }

            @Override
            public void onError(String errorUri, String errorDesc) {
                authHandler.onAuthError(errorUri, errorDesc);
            }
        }, authKey);
    }

    private boolean send(List<Object> message) {
        try {
            socket.send(MAPPER.writeValueAsString(message));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Messages are WAMP v1 JSON arrays led by a type id: WELCOME 0, CALLRESULT 3, CALLERROR 4 and
     * EVENT 8 are handled, and any other type, PREFIX 1 among them, is ignored.
     */
    private void receive(String text, final ConnectionHandler wampHandler) {
        try {
            JsonNode message = MAPPER.readTree(text);
            int type = message.get(0).asInt();
            if (type == 0) {
                mainHandler.post(wampHandler::onOpen);
            } else if (type == 3 || type == 4) {
                Object[] call = calls.remove(message.get(1).asText());
                if (call == null) {
                    return;
                }
                final CallHandler handler = (CallHandler) call[1];
                if (type == 4) {
                    // path(3) rather than get(3), so a CALLERROR without a description gives an
                    // empty string instead of failing.
                    final String uri = message.get(2).asText(), desc = message.path(3).asText();
                    mainHandler.post(() -> handler.onError(uri, desc));
                    return;
                }
                try {
                    final Object result = MAPPER.treeToValue(message.get(2), (Class<?>) call[0]);
                    mainHandler.post(() -> handler.onResult(result));
                } catch (Exception e) {
                    final String desc = String.valueOf(e.getMessage());
                    mainHandler.post(() -> handler.onError(ERROR + "result-type", desc));
                }
            } else if (type == 8) {
                final String topic = message.get(1).asText();
                Object[] subscription = topics.get(topic);
                if (subscription != null) {
                    final EventHandler handler = (EventHandler) subscription[1];
                    final Object event = MAPPER.treeToValue(message.get(2), (Class<?>) subscription[0]);
                    mainHandler.post(() -> handler.onEvent(topic, event));
                }
            }
        } catch (Exception e) {
            // a malformed message is dropped, as WAMP v1 has no way to answer it
        }
    }
}
