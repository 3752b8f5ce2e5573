/*
 * Sends a copy-branch-baselines command to a fixed URL as a JSON POST and returns the response
 * status text. The URL is set once at construction. Each call to post builds its own HTTP client
 * and closes it before returning.
 */
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class CopyBranchBaselinesRequest {
	private String postURL;

	// Skips the protocol version (e.g. "HTTP/1.1") at the start of the response status line
	private static final int REQUEST_STATUS_LINE_RESPONSE_BEGINING_INDEX = 8;
	
	public CopyBranchBaselinesRequest(String postURL) {
		this.postURL = postURL;
	}

	public String post(CopyBranchBaselinesCommand command)
			throws ClientProtocolException, IOException {
		// Try-with-resources closes the client whether the request returns normally or throws.
		try (CloseableHttpClient client = HttpClientBuilder.create().build()) {
			JSONObject json = new JSONObject();
			HttpPost post = new HttpPost(postURL);

			// The six JSON keys are sent exactly as spelled here, and the three flags go out as
			// JSON booleans.
			json.put("AppName", command.getAppName());
			json.put("SourceBranch", command.getSourceBranch());
			json.put("TargetBranch", command.getTargetBranch());
			json.put("OverwriteChanges", command.isOverwriteChanges());
			json.put("CopyAll", command.isCopyAll());
			json.put("DeleteSourceBranch", command.isDeleteSourceBranch());

			StringEntity se = new StringEntity(json.toString(), "UTF-8");

			se.setContentType(new BasicHeader("Content-Type", "application/json"));
			post.setEntity(se);
			HttpResponse response = client.execute(post);
			// For a status line "HTTP/1.1 200 OK", substring(8) gives " 200 OK", and the space
			// after the version is kept.
			return response.getStatusLine().toString().substring(REQUEST_STATUS_LINE_RESPONSE_BEGINING_INDEX);
		}
	}

}
