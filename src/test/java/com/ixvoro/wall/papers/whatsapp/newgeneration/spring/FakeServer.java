package com.ixvoro.wall.papers.whatsapp.newgeneration.spring;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.http.HttpVersion;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicStatusLine;
import org.mockito.MockedConstruction;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Stands in for the app's server at the client, so that nothing goes out to the network: each
 * DefaultHttpClient the app makes answers with the next queued answer, in request order, and
 * with none left the fetch fails as it does offline. AsyncTasks run on the calling thread, the
 * only one where the stand-in is in force.
 */
final class FakeServer implements AutoCloseable {
	private final Deque<CloseableHttpResponse> answers = new ArrayDeque<>();
	private final MockedConstruction<DefaultHttpClient> clients;

	FakeServer() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		clients = mockConstruction(DefaultHttpClient.class, (client, context) ->
				when(client.execute(any(HttpUriRequest.class))).thenAnswer(call -> {
					if (answers.isEmpty()) {
						throw new IOException("no server");
					}
					return answers.poll();
				}));
	}

	FakeServer answer(int status, String body) {
		CloseableHttpResponse response = mock(CloseableHttpResponse.class);
		when(response.getStatusLine()).thenReturn(new BasicStatusLine(HttpVersion.HTTP_1_1, status, null));
		when(response.getEntity()).thenReturn(new StringEntity(body, ContentType.TEXT_PLAIN));
		answers.add(response);
		return this;
	}

	@Override
	public void close() {
		clients.close();
	}
}
