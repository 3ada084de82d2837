package gnnt.MEBS;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import gnnt.MEBS.DirectSell.m6.HarnessTestBase;
import gnnt.MEBS.DirectSell.m6.test.activity.LoginActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.WelcomeActivity;

/**
 * The README's start: launches a launcher activity under Robolectric against the stub server the
 * README starts (http://127.0.0.1:30200 by default, -Dserver=URL to change it), follows the
 * activities it starts, and saves a screenshot and the visible text to target/start/.
 * Run with: mvn test -Dtest=Start#app (the app) or -Dtest=Start#harness (the direct-sell harness).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private static final String SERVER = System.getProperty("server", "http://127.0.0.1:30200");

	@Test
	public void app() throws IOException {
		Intent intent = new Intent().putExtra(WelcomeActivity.EXTRA_SERVER_URL, SERVER);
		save("app", follow(Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get()));
	}

	@Test
	public void harness() throws IOException {
		Intent intent = new Intent().putExtra(LoginActivity.EXTRA_SERVICE_URL, SERVER + "/nuclear/communicateServlet");
		save("harness", follow(Robolectric.buildActivity(LoginActivity.class, intent).setup().get()));
	}

	/** Runs the main looper for a few seconds, opening each activity the current one starts. */
	private static Activity follow(Activity activity) {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				activity = Robolectric.buildActivity(classOf(next), next).setup().get();
				end = System.currentTimeMillis() + 5000;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return activity;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static void save(String name, Activity activity) throws IOException {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/start");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// the visible text, one line a TextView, empty ones left out
		String text = (activity.getClass().getName() + '\n' + HarnessTestBase.text(root)).replaceAll("\n+", "\n");
		Files.write(new File(dir, name + ".txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
		System.out.println(text);
	}
}
