/*
 * Bundles many unrelated callback and adapter roles into one class. Each instance carries a kind
 * code and a single untyped target, and each interface method casts target to the type its role
 * expects, so a method must only be called on an instance built by the matching constructor or its
 * cast fails. A few methods switch on kind: createHandler, onInstallReferrerRead and onFail.
 * performRequest runs an HTTP request with conditional-cache headers and a retry loop driven by
 * the request's retry policy. The stream methods read big-endian values from an InputStream target
 * and skip bytes in it, and the static logger forwards lines to whatever sink sits in its target.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.GooglePlayInstallReferrerDetails;
import com.adjust.sdk.InstallReferrerReadListener;
import com.adjust.sdk.OnGooglePlayInstallReferrerReadListener;
import com.adjust.sdk.ReferrerDetails;
import com.google.android.gms.internal.consent_sdk.zzqs;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.protobuf.Internal;

import seltetec.ads.AdmobNextGenManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TypedHolder implements MenuCallback, InstallReferrerReadListener, AdEventListener, HandlerFactory, DataReader, CancellableTask, ItemHoverListener, SuccessContinuation, EventLogger, ChannelSource, PayloadSource, AssetOpener, ScriptEvaluator {
	/**
	 * Set once by every constructor; only createHandler, onInstallReferrerRead and onFail read it.
	 */
	public final byte kind;
	/**
	 * The role-specific object that each method casts on use. It is left null by the (byte,
	 * boolean) constructor.
	 */
	public Object target;

	/**
	 * Volatile, so a write from one thread is visible to readers on other threads.
	 */
	public static volatile TypedHolder instance;

	public static final BasicInfoSource fallbackFactory = new BasicInfoSource((byte) 1);

	/**
	 * Created with no target, so logDebug and logWarning do nothing until a sink is placed in
	 * logger.target.
	 */
	public static final TypedHolder logger = new TypedHolder((byte) 2, false);

	public static final TaggedInfoSource cacheHolder = new TaggedInfoSource((byte) 20);

	/**
	 * Reads target once into a local, so the null check and the call use the same sink even if the
	 * field changes in between.
	 */
	public static void logDebug(String str, Object... objArr) {
		com.fyber.inneractive.sdk.ignite.p sink = (com.fyber.inneractive.sdk.ignite.p) logger.target;
		if (sink != null) {
			sink.d(str, objArr);
		}
	}

	/**
	 * Same null-guarded forwarding as logDebug, at warning level.
	 */
	public static void logWarning(String str, Object... objArr) {
		com.fyber.inneractive.sdk.ignite.p sink = (com.fyber.inneractive.sdk.ignite.p) logger.target;
		if (sink != null) {
			sink.w(str, objArr);
		}
	}

	/**
	 * Links both ways: this holder wraps the writer, and the writer's adapter points back here.
	 * writeField relies on this when it hands writer.adapter to the schema.
	 */
	public TypedHolder(WireWriter writer) {
		this.kind = (byte) 16;
		Charset charset = WireInternal.UTF_8;
		this.target = writer;
		writer.adapter = this;
	}

	public TypedHolder(EditText editText) {
		this.kind = (byte) 25;
		this.target = new TaggedRecord(editText);
	}

	public TypedHolder(TextView textView) {
		this.kind = (byte) 26;
		this.target = new TextViewHelper(textView);
	}

	public TypedHolder(BottomSheetBehavior bottomSheetBehavior) {
		this.kind = (byte) 12;
		this.target = bottomSheetBehavior;
		new BehaviorCallback(this, (byte) 7);
	}

	public TypedHolder(HttpStack httpStack) {
		this.kind = (byte) 11;
		this.target = new TaggedPair((byte) 0);
	}

	public TypedHolder(SettingsContinuation continuation, String str) {
		this.kind = (byte) 18;
		this.target = continuation;
	}

	public TypedHolder(int i, long j) {
		this.kind = (byte) 17;
		TimeUnit timeUnit = TimeUnit.MINUTES;
		timeUnit.getClass();
		this.target = new ExpiringPool(TaskQueues.shared, i, j);
	}

	/**
	 * Leaves target null, which is how the static logger starts.
	 */
	public TypedHolder(byte b, boolean z) {
		this.kind = b;
	}

	public TypedHolder(Object obj, byte b) {
		this.kind = b;
		this.target = obj;
	}

	/**
	 * Chooses target by kind. Any kind without its own case gets an empty HashSet.
	 */
	public TypedHolder(byte b) {
		this.kind = b;

		switch (b) {
			case 1:
				MessageInfoSource source;
				// Looks up the descriptor-based factory by reflection. Any exception while loading
				// the class, finding the method or invoking it falls back to fallbackFactory.
				try {
					source = (MessageInfoSource) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
							.getDeclaredMethod("getInstance", null).invoke(null, null);
				} catch (Exception e) {
					source = fallbackFactory;
				}
				// The shared basic source is placed first in the composite, ahead of the
				// reflective or fallback source.
				MessageInfoSource[] sources = {BasicInfoSource.shared, source};
				CompositeInfoSource composite = new CompositeInfoSource();
				composite.sources = sources;
				this.target = (MessageInfoSource) Internal.checkNotNull(composite, "messageInfoFactory");
				break;
			case 3:
				int runtimeMarker = ConsentProtoRuntime.marker;
				TaggedSourceArray sourceArray = new TaggedSourceArray(new ConsentInfoSource[]{ConsentInfoSources.generated, cacheHolder}, (byte) 25);
				Charset charset = zzqs.a;
				this.target = sourceArray;
				break;
			case 9:
				this.target = new AtomicReference(null);
				break;
			case 20:
				this.target = new TaggedLoaderConfig((byte) 1);
				break;
			case 21:
				this.target = new TaggedRecord((byte) 18);
				break;
			case 29:
				this.target = new TaggedValueStore((byte) 10);
				break;
			default:
				this.target = new HashSet();
				break;
		}
	}

	/**
	 * Returns a future that is completed before the method returns: the evaluate() result is set
	 * on it, and an exception from evaluate() is delivered through the future instead of being
	 * thrown.
	 */
	@Override
	public final ListenableResult evaluateJavascript(String str) {
		FutureCompleter completer = new FutureCompleter();
		completer.cancellation = new ResolvableResult();
		CompleterFuture future = new CompleterFuture(completer);
		completer.future = future;
		completer.tag = ScriptEvaluation.class;
		try {
			completer.set(((ScriptHost) this.target).evaluate());
			completer.tag = "evaluateJavascript Future";
			return future;
		} catch (Exception e) {
			future.delegate.setException(e);
			return future;
		}
	}

	/**
	 * Loops until a result is returned or a failure is thrown. Each pass sends the request once
	 * and turns any error into a labelled failure. The retry policy then decides whether another
	 * pass is allowed.
	 */
	public final NetworkResult performRequest(NetworkRequest request) throws RequestFailure {
		// Start time for the lifetime figures in logs and results. It spans every retry, not just
		// the final attempt.
		long jElapsedRealtime = SystemClock.elapsedRealtime();
		while (true) {
			TaggedRecord failure;
			Map hashMap;
			HttpResult response = null;
			byte[] responseBody = null;
			try {
				CacheRecord cacheEntry = request.getCacheEntry();
				// With no cache entry, no conditional headers are sent. With one, the ETag goes
				// into If-None-Match, and lastModified goes into If-Modified-Since only when it is
				// above 0.
				if (cacheEntry == null) {
					hashMap = Collections.emptyMap();
				} else {
					hashMap = new HashMap();
					String str = cacheEntry.etag;
					if (str != null) {
						hashMap.put("If-None-Match", str);
					}
					long j = cacheEntry.lastModified;
					if (j > 0) {
						// SimpleDateFormat is not thread-safe, so a local instance is built each
						// time. Locale.US keeps day and month names in English.
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
						simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
						hashMap.put("If-Modified-Since", simpleDateFormat.format(new Date(j)));
					}
				}
				response = HttpStack.execute(request, hashMap);
				int statusCode = response.statusCode;
				List listUnmodifiableList = Collections.unmodifiableList((ArrayList) response.headers);
				// A 304 goes to NetworkUtils.notModified with the elapsed time and headers, and no
				// body is read.
				if (statusCode == 304) {
					return NetworkUtils.notModified(request, SystemClock.elapsedRealtime() - jElapsedRealtime, listUnmodifiableList);
				}
				BodyStream content = (BodyStream) response.content;
				// A response with no content stream gets an empty byte array, not null.
				if (content != null) {
					// Body reading uses target as a TaggedPair, which only the HttpStack
					// constructor (kind 11) sets up.
					responseBody = NetworkUtils.readBody(content, response.contentLength, (TaggedPair) this.target);
				} else {
					responseBody = new byte[0];
				}
				long jElapsedRealtime2 = SystemClock.elapsedRealtime() - jElapsedRealtime;
				// Logs when debug is on or the request took more than 3000 ms; for example, 3001
				// ms is logged even with debug off.
				if (NetLog.DEBUG || jElapsedRealtime2 > 3000) {
					Log.d("Volley", NetLog.format("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
							request, Long.valueOf(jElapsedRealtime2), responseBody != null ? Integer.valueOf(responseBody.length) : "null",
							Integer.valueOf(statusCode), Integer.valueOf(((RetryPolicyImpl) request.getRetryPolicy()).currentRetryCount)));
				}
				// Non-2xx codes are sent to the IOException handler below with response and body
				// already set, and they are classified there.
				if (statusCode < 200 || statusCode > 299) {
					throw new IOException();
				}
				return new NetworkResult(statusCode, responseBody, false, SystemClock.elapsedRealtime() - jElapsedRealtime, listUnmodifiableList);
			} catch (SocketTimeoutException unused) {
				failure = new TaggedRecord("socket", new TimeoutFailure(), (byte) 28);
			} catch (MalformedURLException e) {
				ErrorReporter.report("Bad URL ", request.getUrl(), e);
				return null;
			} catch (IOException e) {
				// A non-null response means the server answered. Null means the failure came
				// before any response was obtained.
				if (response != null) {
					int statusCode = response.statusCode;
					Object[] args = {Integer.valueOf(statusCode), request.getUrl()};
					NetLog.error("Unexpected response code %d for %s", args);
					// With a body: 401 or 403 is retried as auth; other 4xx codes throw
					// ClientFailure at once; 5xx is retried as server only if the request allows
					// it; any other code, such as 3xx, throws ServerFailure. Without a body, the
					// failure is retried as network.
					if (responseBody != null) {
						List list = Collections.unmodifiableList((ArrayList) response.headers);
						NetworkResult result = new NetworkResult(statusCode, responseBody, false, SystemClock.elapsedRealtime() - jElapsedRealtime, list);
						if (statusCode == 401 || statusCode == 403) {
							failure = new TaggedRecord("auth", new ServerFailure(result), (byte) 28);
						} else if (statusCode < 400 || statusCode > 499) {
							if (statusCode < 500 || statusCode > 599 || !request.shouldRetryServerErrors()) {
								throw new ServerFailure(result);
							}
							failure = new TaggedRecord("server", new ServerFailure(result), (byte) 28);
						} else {
							throw new ClientFailure(result);
						}
					} else {
						failure = new TaggedRecord("network", new ServerFailure(), (byte) 28);
					}
				} else {
					// Connection errors are retried only when the request allows it.
					if (!request.shouldRetryConnectionErrors()) {
						throw new ConnectionFailure(e);
					}
					failure = new TaggedRecord("connection", new ConnectionFailure(), (byte) 28);
				}
			}
			String reason = (String) failure.label;
			RetryPolicyModel retryPolicy = request.getRetryPolicy();
			int timeoutMs = request.getTimeoutMs();
			try {
				RequestFailure error = (RequestFailure) failure.payload;
				RetryPolicyImpl policy = (RetryPolicyImpl) retryPolicy;
				// Each failure increments the retry count and grows the timeout by the backoff
				// multiplier before the limit is checked. For example, 2500 ms with multiplier 1.0
				// becomes 2500 + 2500 = 5000 ms.
				int retryCount = ++policy.currentRetryCount;
				int currentTimeout = policy.currentTimeoutMs;
				policy.currentTimeoutMs = currentTimeout + (int) (currentTimeout * policy.backoffMultiplier);
				if (retryCount > policy.maxNumRetries) {
					// Throwing inside the try lets the catch below add the give-up marker before
					// the failure leaves the method.
					throw error;
				}
				request.addMarker(reason + "-retry [timeout=" + timeoutMs + "]");
			} catch (RequestFailure giveUp) {
				request.addMarker(reason + "-timeout-giveup [timeout=" + timeoutMs + "]");
				throw giveUp;
			}
		}
	}

	/**
	 * Returns the next byte as 0 to 255. At end of stream it throws EndOfDataException instead of
	 * returning -1.
	 */
	@Override
	public final short readByte() throws IOException {
		int i = ((InputStream) this.target).read();
		if (i == -1) {
			throw new EndOfDataException();
		}
		return (short) i;
	}

	/**
	 * Reads until i bytes are in bArr or the stream ends, and returns the count. For example, i=10
	 * with 4 bytes left returns 4. It throws only when the stream ends before any byte is read,
	 * and i=0 returns 0.
	 */
	@Override
	public final int readFully(int i, byte[] bArr) throws IOException {
		int i2 = 0;
		int i3 = 0;
		while (i2 < i) {
			int i4 = ((InputStream) this.target).read(bArr, i2, i - i2);
			i3 = i4;
			if (i4 == -1) {
				break;
			}
			i2 += i4;
		}
		if (i2 == 0 && i3 == -1) {
			throw new EndOfDataException();
		}
		return i2;
	}

	/**
	 * Big-endian: the first byte read is the high byte, so bytes 0x01 and 0x02 give 258.
	 */
	@Override
	public final int readUnsignedShort() throws IOException {
		return (readByte() << 8) | readByte();
	}

	/**
	 * Skips up to j bytes and returns how many were skipped, or 0 for negative j. When skip()
	 * makes no progress, one byte is read to tell a stall from end of stream, and the loop stops
	 * at the end.
	 */
	@Override
	public final long skip(long j) throws IOException {
		InputStream inputStream = (InputStream) this.target;
		if (j < 0) {
			return 0L;
		}
		long j3 = j;
		while (j3 > 0) {
			long jSkip = inputStream.skip(j3);
			if (jSkip <= 0) {
				if (inputStream.read() == -1) {
					break;
				}
				jSkip = 1;
			}
			j3 -= jSkip;
		}
		return j - j3;
	}

	/**
	 * Writes a group-encoded field: a start-group tag (wire type 3), then the message body through
	 * the schema, then an end-group tag (wire type 4) with the same field number.
	 */
	public final void writeField(int i, Object obj, WireSchema schema) throws IOException {
		WireWriter writer = (WireWriter) this.target;
		LiteMessage message = (LiteMessage) obj;
		writer.writeTag(i, 3);
		schema.writeTo(message, writer.adapter);
		writer.writeTag(i, 4);
	}

	/**
	 * Null settings end the chain with a task whose result is null. Otherwise the returned task
	 * completes once both the flush task and the report sending have finished.
	 */
	@Override
	public Task then(Object obj) {
		AppSettings settings = (AppSettings) obj;
		CrashController controller = ((SettingsContinuation) this.target).controller;
		if (settings == null) {
			Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
			return Tasks.forResult(null);
		}
		ReportFilter filter = CrashController.reportFilter;
		return Tasks.whenAll(controller.flushTask(), controller.reportManager.sendReports(null, (WorkerExecutor) controller.executors.worker));
	}

	@Override
	public final void close() {
	}

	@Override
	public final void attachListener(Executor executor, TaskListener listener) {
	}

	@Override
	public final boolean isCancelled() {
		return false;
	}

	@Override
	public final void logAppEvent(Bundle bundle) {
		((EventSinkImpl) ((EventSink) this.target)).record("clx", "_ae", bundle);
	}

	@Override
	public final void postTask(Executor executor, TaskCallback callback) {
		executor.execute(new TaskRunnable(this, callback, (byte) 3));
	}

	/**
	 * Kind 8 needs an AssetManager target and kind 20 a TaggedLoaderConfig. Every other kind needs
	 * a TaggedValueStore, as the kind-29 constructor builds.
	 */
	@Override
	public final ModelHandler createHandler(HandlerRegistry registry) {
		switch (this.kind) {
			case 8:
				return new AssetHandler((AssetManager) this.target, this, (byte) 0);
			case 20:
				return new TaggedHandler((TaggedLoaderConfig) this.target, (byte) 1);
			default:
				return new StoreHandler((TaggedValueStore) this.target);
		}
	}

	@Override
	public final AssetSource openAsset(AssetManager assetManager, String str) {
		return new AssetFileSource(assetManager, str, (byte) 0);
	}

	/**
	 * Needs a TaggedRecord target, as built by the EditText constructor or by kind 21.
	 */
	@Override
	public final DataChannel createChannel() {
		return new QueuedChannel((TaggedRecord) this.target);
	}

	/**
	 * Cancels all pending callbacks, then looks up menu's popup entry. If the entry is found, a
	 * runnable with menu as its token is posted 200 ms ahead, carrying the following entry, or
	 * null when menu's entry is last. An unknown menu posts nothing.
	 */
	@Override
	public final void scheduleRetry(MenuModel menu, MenuItemModel item) {
		PopupEntry nextEntry;
		CascadingPopup popup = (CascadingPopup) this.target;
		popup.handler.removeCallbacksAndMessages(null);
		ArrayList arrayList = popup.entries;
		int size = arrayList.size();
		int i = 0;
		while (true) {
			if (i >= size) {
				i = -1;
				break;
			} else if (menu == ((PopupEntry) arrayList.get(i)).menu) {
				break;
			} else {
				i++;
			}
		}
		if (i != -1) {
			int i2 = i + 1;
			if (i2 < arrayList.size()) {
				nextEntry = (PopupEntry) arrayList.get(i2);
			} else {
				nextEntry = null;
			}
			popup.handler.postAtTime(new DelayedHoverRunnable(this, nextEntry, item, menu, (byte) 0), menu, SystemClock.uptimeMillis() + 200);
		}
	}

	/**
	 * Removes only the callbacks posted with menu as their token, which are the ones scheduleRetry
	 * posts for this menu.
	 */
	@Override
	public final void cancelRequest(MenuModel menu, MenuItemModel item) {
		((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
	}

	/**
	 * For a submenu, the root menu is closed first. The result is then passed to the helper's
	 * callback, if one is set.
	 */
	@Override
	public final void notifyFinished(MenuModel menu, boolean z) {
		if (menu instanceof SubMenuModel) {
			((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
		}
		MenuCallback callback = ((MenuPresenterHelper) this.target).callback;
		if (callback != null) {
			callback.notifyFinished(menu, z);
		}
	}

	/**
	 * The helper's own menu always gives false. Any other menu is cast to SubMenuModel and
	 * answered by the callback, or gives false when there is no callback.
	 */
	@Override
	public final boolean hasPending(MenuModel menu) {
		MenuPresenterHelper helper = (MenuPresenterHelper) this.target;
		if (menu != helper.menu) {
			MenuItemModel item = ((SubMenuModel) menu).item;
			MenuCallback callback = helper.callback;
			if (callback != null) {
				return callback.hasPending(menu);
			}
		}
		return false;
	}

	/**
	 * Wraps the impression in a runnable bound to this holder and hands it to the manager's t
	 * method, as do the two methods that follow.
	 */
	@Override
	public final void dispatchAdImpression(String str, AdImpressionData impression) {
		((AdmobNextGenManager) this.target).t(new AdEventRunnable(this, impression, (byte) 7));
	}

	@Override
	public final void dispatchAdEvent(String str, AdEventData event) {
		((AdmobNextGenManager) this.target).t(new AdEventRunnable(this, event, (byte) 6));
	}

	@Override
	public final void onAdFailedToLoad(String str) {
		((AdmobNextGenManager) this.target).t(new DispatchRunnable(this, (byte) 4));
	}

	/**
	 * Target must be a TaggedPair whose first value is a PayloadModel and whose second is a
	 * HandlerRegistry.
	 */
	@Override
	public final Object buildPayload() {
		TaggedPair pair = (TaggedPair) this.target;
		return new CombinedPayload((PayloadModel) pair.first, (HandlerRegistry) pair.second);
	}

	/**
	 * Kind 5 passes the raw details to an ActivityHandler target. Any other kind wraps them for an
	 * OnGooglePlayInstallReferrerReadListener target.
	 */
	@Override
	public final void onInstallReferrerRead(ReferrerDetails referrerDetails, String str) {
		switch (this.kind) {
			case 5:
				((ActivityHandler) this.target).sendInstallReferrer(referrerDetails, str);
				break;
			default:
				((OnGooglePlayInstallReferrerReadListener) this.target).onInstallReferrerRead(new GooglePlayInstallReferrerDetails(referrerDetails));
				break;
		}
	}

	/**
	 * Same split as onInstallReferrerRead: kind 5 passes the message to debug on the object
	 * returned by ActivityHandler.e0, and any other kind forwards onFail.
	 */
	@Override
	public final void onFail(String str) {
		switch (this.kind) {
			case 5:
				ActivityHandler.e0((ActivityHandler) this.target).debug(str);
				break;
			default:
				((OnGooglePlayInstallReferrerReadListener) this.target).onFail(str);
				break;
		}
	}
}
