// Stand-in for OkHttpUtils2 (HttpJob class): GET, POST and multipart requests on java.net.http.HttpClient, JobDone raised on the target's BA.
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
	private anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest request;
	/** The library's default time-out; a job that gets no answer in this time ends as failed. */
	int timeout = 30000;

	public String _initialize(BA _ba, String _name, Object _target) throws Exception {
		ba = _ba;
		this._jobname = _name;
		this._target = _target;
		return "";
	}

	public String _download(String _link) throws Exception {
		// Unlike OkHttpUtils2, which holds a download until the current sub returns, this sends it
		// at once; _getrequest does not return this request.
		send(HttpRequest.newBuilder(toUri(_link)).GET());
		return "";
	}

	/** Posts the text; the request (_getrequest) can still be changed until it is sent, right after the current sub. */
	public String _poststring(String _link, String _text) throws Exception {
		return post(HttpRequest.newBuilder(toUri(_link)).POST(HttpRequest.BodyPublishers.ofString(_text)));
	}

	/**
	 * Posts the name/value pairs and the files (_multipartfiledata) as multipart/form-data, each file as a part
	 * with its key, name and content type; sent like _poststring.
	 */
	public String _postmultipart(String _link, anywheresoftware.b4a.objects.collections.Map _namevalues, anywheresoftware.b4a.objects.collections.List _files) throws Exception {
		String boundary = "---------------------------1461124740692";
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		// The map and the list must both be initialized here; OkHttpUtils2 skips a Null or
		// uninitialized one.
		for (java.util.Map.Entry<Object, Object> e : _namevalues.getObject().entrySet())
			b.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
		for (Object o : _files.getObject()) {
			_multipartfiledata fd = (_multipartfiledata) o;
			b.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fd.KeyName + "\"; filename=\"" + fd.FileName + "\"\r\nContent-Type: "
					+ fd.ContentType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			b.write(java.nio.file.Files.readAllBytes(java.nio.file.Path.of(fd.Dir, fd.FileName)));
			b.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		b.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return post(HttpRequest.newBuilder(toUri(_link)).POST(HttpRequest.BodyPublishers.ofByteArray(b.toByteArray())).header("Content-Type", "multipart/form-data; boundary=" + boundary));
	}

	/** Keeps the request for _getrequest and sends it once the current sub has returned. */
	private String post(HttpRequest.Builder builder) {
		request = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest(), builder);
		javafx.application.Platform.runLater(() -> send(request.getObject()));
		return "";
	}

	public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _getrequest() {
		request.jobTimeout = t -> timeout = t;
		return request;
	}

	public String _getstring() throws Exception {
		return new String(body, StandardCharsets.UTF_8);
	}

	public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _getinputstream() throws Exception {
		return anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper(), new java.io.ByteArrayInputStream(body));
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

	/** A file part of _postmultipart: the file Dir/FileName sent under the form key KeyName. */
	public static class _multipartfiledata {
		public String Dir, FileName, KeyName, ContentType;

		public void Initialize() {
			Dir = FileName = KeyName = ContentType = "";
		}
	}
}
