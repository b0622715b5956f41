/*
 * Stand-in for the phone: Robolectric hosts the programs here. Start runs one program from its
 * launcher activity against the stub backend (stubserver.StubServer) reached through Java's proxy
 * setting, lets its timers and threads run, follows each activity it opens and prints the class
 * and the visible texts of the screen it settles on.
 *   mvn test -Dtest=host.Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart=com.elvazo.createtestsuopin.SplashActivity
 * The same helpers serve the tests: Start.server(), backend(), settle(), follow(), texts().
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Start {

	private static StubServer server;

	/** Starts the stub backend once and points Java's proxy setting at it. */
	public static synchronized StubServer server() {
		if (server == null) {
			server = StubServer.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Cuts the programs off from the backend (the proxy then points at a closed port) or joins them again. */
	public static void backend(boolean reachable) {
		System.setProperty("http.proxyPort", reachable ? String.valueOf(server().port()) : "9");
	}

	/** Lets background threads and the main looper's timers run for about ms milliseconds. */
	public static void settle(long ms) {
		for (long t = 0; t < ms; t += 100) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			// Unlike on a phone, main-looper timers run only here, in 100 ms steps, so a delay
			// longer than ms never fires.
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Settles, then opens each activity the current one starts, until none is started. */
	public static Activity follow(Activity current, long ms) throws Exception {
		settle(ms);
		Intent next;
		while ((next = Shadows.shadowOf(current.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				System.out.println("-> " + next);
				continue;
			}
			Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			System.out.println("-> " + c.getName());
			current = Robolectric.buildActivity(c, next).setup().get();
			settle(ms);
		}
		return current;
	}

	/** The visible texts of a screen, list rows included. */
	public static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		texts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence s = v instanceof EditText ? ((EditText) v).getHint() : ((TextView) v).getText();
			if (s != null && s.toString().trim().length() > 0) {
				sb.append(s.toString().trim()).append('\n');
			}
		}
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount() && i < 12; i++) {
				texts(list.getAdapter().getView(i, null, list), sb);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	@Test
	public void run() throws Exception {
		server();
		Class<? extends Activity> c = Class.forName(System.getProperty("start", "com.elvazo.createtestsuopin.SplashActivity")).asSubclass(Activity.class);
		Activity screen = follow(Robolectric.buildActivity(c).setup().get(), 4000);
		System.out.println("==== " + screen.getClass().getName() + " ====");
		System.out.println(texts(screen));
	}
}
