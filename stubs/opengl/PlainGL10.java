/*
 * Stand-in for the device's OpenGL ES 1.0 (GL10), which Robolectric has not: glGenTextures
 * hands out texture names, every other call does nothing.
 */
package opengl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class PlainGL10 {

	private PlainGL10() {
	}

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				new InvocationHandler() {
					private int nextName = 1;

					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("glGenTextures")) {
							int[] names = (int[]) args[1];
							for (int i = 0; i < (Integer) args[0]; i++) {
								names[(Integer) args[2] + i] = nextName++;
							}
						}
						return null;
					}
				});
	}
}
