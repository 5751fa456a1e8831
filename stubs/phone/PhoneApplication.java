// Stand-in for the phone's GPU and screen, which libGDX's Android backend needs and no JVM has:
// it runs a listener on libGDX's headless backend as an Android application, on a screen of a
// phone's size, with a GL20 that draws nothing.
package phone;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public class PhoneApplication extends HeadlessApplication {

	public PhoneApplication(ApplicationListener listener, int width, int height) {
		super(new Screen(listener, width, height));
	}

	@Override
	public ApplicationType getType() {
		// Reports Android, where HeadlessApplication itself reports HeadlessDesktop.
		return ApplicationType.Android;
	}

	/** Turns the phone: the screen takes the new size before the next frame. */
	public void rotate(final int width, final int height) {
		postRunnable(new Runnable() {
			@Override
			public void run() {
				((Screen) listener).resize(width, height);
			}
		});
	}

	/** The screen: its size, its clock and its GL, in front of the listener. */
	static class Screen extends MockGraphics implements ApplicationListener {
		private final ApplicationListener listener;
		private int width, height;
		private GL20 gl;

		Screen(ApplicationListener listener, int width, int height) {
			this.listener = listener;
			this.width = width;
			this.height = height;
		}

		@Override
		public void create() {
			// Unlike a real GL, this proxy draws nothing. Calls return a default for their type,
			// except that new shaders and programs get handle 1 and compile and link status checks
			// report success.
			gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
					(proxy, method, args) -> {
						String name = method.getName();
						if (name.equals("glCreateShader") || name.equals("glCreateProgram"))
							return 1;
						// shaders compile and programs link
						if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
								&& ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS))
							((IntBuffer) args[2]).put(0, 1);
						Class<?> type = method.getReturnType();
						if (type == int.class)
							return 0;
						if (type == boolean.class)
							return false;
						if (type == float.class)
							return 0f;
						return type == String.class ? "" : null;
					});
			Gdx.gl = Gdx.gl20 = gl;
			Gdx.graphics = this;
			listener.create();
			listener.resize(width, height);
		}

		@Override
		public void resize(int width, int height) {
			this.width = width;
			this.height = height;
			listener.resize(width, height);
		}

		@Override
		public void render() {
			updateTime();
			listener.render();
		}

		@Override
		public void pause() {
			listener.pause();
		}

		@Override
		public void resume() {
			listener.resume();
		}

		@Override
		public void dispose() {
			listener.dispose();
		}

		@Override
		public GL20 getGL20() {
			return gl;
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}
	}
}
