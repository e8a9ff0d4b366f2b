// Stand-in for the B4J library jOkHttp: the request of a job (OkHttpRequest) over a java.net.http request builder.
package anywheresoftware.b4h.okhttp;

import java.net.http.HttpRequest;

import anywheresoftware.b4a.AbsObjectWrapper;

public class OkHttpClientWrapper {
	public static class OkHttpRequest extends AbsObjectWrapper<HttpRequest.Builder> {
		public void SetContentType(String contentType) {
			getObject().header("Content-Type", contentType);
		}

		/** Sets the time-out (ms) of the job that owns the request (HttpJob hands in its setter). */
		public java.util.function.IntConsumer jobTimeout;

		public void setTimeout(int timeout) {
			jobTimeout.accept(timeout);
		}
	}
}
