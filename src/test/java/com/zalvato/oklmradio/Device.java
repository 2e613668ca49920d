package com.zalvato.oklmradio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.android.vending.billing.IInAppBillingService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.zalvato.oklmradio.controllers.BillingManager;
import com.zalvato.oklmradio.controllers.activities.MainActivity;
import com.zalvato.oklmradio.controllers.radio.RadioService;
import com.zalvato.oklmradio.ws.radioking.RadiokingApiService;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;

import retrofit2.Retrofit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * The device's part of a run under Robolectric, shared by the tests and by {@link AppStart}: a fresh
 * process for each run, the service starts and binds that the app asks for, the media player's
 * knowledge of the streams, the network state, the end of a shared-element enter transition, and
 * the main looper running in step with the wall clock while the app talks to the replacement server.
 */
public final class Device {

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Network network;

    private Device() {
    }

    /**
     * Runs each test as the device runs each start of the app: in a fresh process, so no static of
     * an earlier test in this class loader is left when Robolectric creates OKLMApp.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            sandbox.bootstrappedClass(Device.class).getMethod("freshProcess").invoke(null);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /** Clears the statics that a new process would not have. */
    public static void freshProcess() {
        // Retrofit hands its callbacks to the main thread only on the Dalvik VM, as a device runs.
        System.setProperty("java.vm.name", "Dalvik");
        services.clear();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", null);
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        // The earlier run's Glide ends with its threads, so none of them starts another one.
        Glide.tearDown();
        ReflectionHelpers.setStaticField(Glide.class, "isInitializing", false);
        ReflectionHelpers.setStaticField(BillingManager.class, "instance",
                ReflectionHelpers.callConstructor(BillingManager.class));
        IInAppBillingService.Stub.setOwnedSkusForTest();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ProxySelector.setDefault(network = new Network());
    }

    /**
     * The device's network: while it is off, connections fail (through a port that refuses them);
     * while a gateway is set, they reach it instead of the servers; new requests to held addresses
     * wait.
     */
    private static final class Network extends ProxySelector {
        volatile boolean off;
        volatile ServerSocket gateway;
        volatile String heldFor;
        volatile CountDownLatch held = new CountDownLatch(0);

        @Override
        public List<Proxy> select(URI uri) {
            String what = heldFor;
            CountDownLatch latch = held;
            try {
                if (uri.toString().equals(what)) latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ServerSocket via = gateway;
            return Collections.singletonList(off ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9))
                    : via != null ? new Proxy(Proxy.Type.HTTP, via.getLocalSocketAddress()) : Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    }

    /**
     * What the device knows before the app asks for it: the media of the radio streams, and the
     * binder of RadioService, which MainActivity binds.
     */
    public static void boot() {
        Application app = RuntimeEnvironment.getApplication();
        for (String stream : new String[]{app.getString(R.string.radio_stream_hd), app.getString(R.string.radio_stream_sd)}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(600000, 300));
        }
        Intent bind = new Intent(app, RadioService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, RadioService.class), service(RadioService.class).get().onBind(bind));
    }

    /** The start: MainActivity launched, then the services it asks for run. */
    public static ActivityController<MainActivity> start() {
        boot();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        runServices();
        return main;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Service> ServiceController<T> service(Class<T> type) {
        return (ServiceController<T>) services.computeIfAbsent(type.getName(),
                name -> Robolectric.buildService(type).create());
    }

    /** Carries out the service starts, binds and stops that the app asked for since the last call. */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName component = intent.getComponent();
            if (component == null || !component.getPackageName().equals(app.getPackageName())) continue;
            try {
                Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
                service(type).withIntent(intent).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> controller = intent.getComponent() == null ? null
                    : services.remove(intent.getComponent().getClassName());
            if (controller != null) controller.destroy();
        }
    }

    /** Runs the main looper, its clock in step with the wall clock, for the given time. */
    public static void run(long millis) {
        runUntil(millis, () -> false);
    }

    /**
     * Runs the main looper (and the services' starts) until the condition holds or the time is up;
     * returns whether it holds.
     */
    public static boolean runUntil(long millis, BooleanSupplier condition) {
        long end = System.nanoTime() + millis * 1_000_000L;
        // Each step idles the wall time since the last one, so the looper's clock keeps pace.
        for (long last = System.nanoTime() - 20_000_000L, now; ; last = now) {
            now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            runServices();
            if (condition.getAsBoolean()) return true;
            if (System.nanoTime() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Turns the network off or on (connections then fail or go through) and tells the app, as the system does. */
    public static void network(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo info = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(cm).setActiveNetworkInfo(info);
        network.off = !connected;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Holds the requests that the app sends from now on to the address given, as a slow network
     * does: an image's URL, or the server root of a setting's address, the one address that an
     * OkHttp client asks for.
     */
    public static void hold(String address) {
        network.held = new CountDownLatch(1);
        network.heldFor = address;
    }

    public static String root(int urlSetting) {
        return URI.create(RuntimeEnvironment.getApplication().getString(urlSetting)).resolve("/").toString();
    }

    /** Lets the held requests go on, and no more are held. */
    public static void release() {
        network.heldFor = null;
        network.held.countDown();
    }

    /**
     * Until {@link #direct()}, the app's requests reach a gateway instead of the servers, which
     * answers each with the status line and JSON body given, or, with a null status, drops it
     * unanswered, as a failing network does. The open connections to the radio host end first.
     */
    public static void gateway(String status, String body) {
        ((OkHttpClient) ReflectionHelpers.<Retrofit>getStaticField(RadiokingApiService.class, "retrofit").callFactory())
                .connectionPool().evictAll();
        try {
            ServerSocket gateway = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(() -> {
                while (!gateway.isClosed()) {
                    try (Socket client = gateway.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                            // the request's head
                        }
                        if (status == null) continue;
                        byte[] answer = body.getBytes(StandardCharsets.UTF_8);
                        OutputStream out = client.getOutputStream();
                        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + answer.length
                                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        out.write(answer);
                    } catch (IOException e) {
                        // a dropped request, or the gateway closed
                    }
                }
            });
            thread.setDaemon(true);
            thread.start();
            network.gateway = gateway;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's requests reach the servers again. */
    public static void direct() throws IOException {
        network.gateway.close();
        network.gateway = null;
    }

    /**
     * Ends the shared-element enter transition of an activity launched with scene-transition options,
     * once the activity no longer postpones it; returns whether it ran.
     */
    public static boolean endEnterTransition(Activity activity) {
        if (ReflectionHelpers.<Boolean>getField(ReflectionHelpers.getField(activity, "mActivityTransitionState"), "mIsEnterPostponed")) {
            return false;
        }
        Transition transition = activity.getWindow().getSharedElementEnterTransition();
        List<Transition.TransitionListener> listeners =
                new ArrayList<>(ReflectionHelpers.<List<Transition.TransitionListener>>getField(transition, "mListeners"));
        for (Transition.TransitionListener listener : listeners) listener.onTransitionEnd(transition);
        return true;
    }

    /** The text that the screen shows, one line a view. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
        }
    }
}
