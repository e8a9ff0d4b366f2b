// Stand-in for OkHttpUtils2 (HttpJob class): GET requests on java.net.http.HttpClient, JobDone raised on the target's BA.
package b4j.udxlog_win;

import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class httpjob extends B4AClass.ImplB4AClass {
	private static HttpClient client;
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	private Object _target;
	private byte[] body;
	/** The library's default time-out; a job that gets no answer in this time ends as failed. */
	int timeout = 30000;

	public String _initialize(BA _ba, String _name, Object _target) throws Exception {
		ba = _ba;
		this._jobname = _name;
		this._target = _target;
		return "";
	}

	public String _download(String _link) throws Exception {
		send(HttpRequest.newBuilder(toUri(_link)).GET());
		return "";
	}

	public String _getstring() throws Exception {
		return new String(body, StandardCharsets.UTF_8);
	}

	public String _release() throws Exception {
		body = null;
		return "";
	}

	/**
	 * With the system property http.standin set, scheme://host/path?query goes to
	 * <http.standin>/host/path?query. Characters a URI does not allow (spaces ...) are quoted, as
	 * the code passes its parameters unencoded.
	 */
	private static URI toUri(String link) throws Exception {
		String standin = System.getProperty("http.standin");
		if (standin != null && !standin.isEmpty())
			link = standin + "/" + link.substring(link.indexOf("://") + 3);
		URL u = new URL(link);
		return new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
	}

	/** Sends on a background thread and raises JobDone(job) on the target's BA, with the job as sender. */
	private void send(HttpRequest.Builder request) {
		synchronized (httpjob.class) {
			if (client == null)
				client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();
		}
		client.sendAsync(request.timeout(java.time.Duration.ofMillis(timeout)).build(), HttpResponse.BodyHandlers.ofByteArray()).whenComplete((response, error) -> {
			if (error != null) {
				_success = false;
				_errormessage = String.valueOf(error.getCause() != null ? error.getCause() : error);
			} else {
				body = response.body();
				_success = response.statusCode() >= 200 && response.statusCode() < 300;
				if (!_success)
					_errormessage = new String(body, StandardCharsets.UTF_8);
			}
			BA.baOf(_target).raiseEventFromDifferentThread(this, null, 0, "jobdone", false, new Object[] { this });
		});
	}

	/** Only named as a variable type in the files built so far. */
	public static class _multipartfiledata {
	}
}
