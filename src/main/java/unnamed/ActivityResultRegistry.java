/*
 * Maps string keys to integer request codes, stores result callbacks, and holds results that
 * arrive while no callback is ready to take them. register assigns a code and immediately delivers
 * any held result, dispatchResult routes an incoming result by its code, and unregister removes a
 * key's callback, held results and lifecycle observers. The two code maps are kept as inverses of
 * each other, and launchedKeys marks the keys whose launch is still waiting for a result.
 * Subclasses supply launch, which starts the request for a given code.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ActivityResultRegistry {
   /**
    * Inverse of keyToRequestCode; dispatchResult uses it to turn an incoming code back into its
    * key.
    */
   public final LinkedHashMap requestCodeToKey = new LinkedHashMap();
   public final LinkedHashMap keyToRequestCode = new LinkedHashMap();
   public final LinkedHashMap keyToLifecycleEntries = new LinkedHashMap();
   /**
    * Keys with a launch in flight; a callback only receives a result directly while its key is
    * listed here.
    */
   public final ArrayList launchedKeys = new ArrayList();
   public final transient LinkedHashMap keyToCallback = new LinkedHashMap();
   /**
    * Results held as already-parsed values, which register hands to the callback without running
    * the contract.
    */
   public final LinkedHashMap pendingResults = new LinkedHashMap();
   /**
    * Raw results held as ActivityResult parcelables under their key, parsed by the contract only
    * when a callback registers.
    */
   public final Bundle pendingBundle = new Bundle();

   public abstract void launch(int requestCode, ResultContract contract, Parcelable input, LaunchOptions options);

   public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
      String key = (String)this.requestCodeToKey.get(requestCode);
      // An unknown code is not this registry's request, so the caller is told it was not handled.
      if (key == null) {
         return false;
      } else {
         CallbackEntry entry = (CallbackEntry)this.keyToCallback.get(key);
         if ((entry != null ? entry.callback : null) != null) {
            ArrayList launched = this.launchedKeys;
            if (launched.contains(key)) {
               entry.callback.onActivityResult(entry.contract.parseResult(data, resultCode));
               launched.remove(key);
               return true;
            }
         }

         // With no live callback or no recorded launch, the raw result is kept, and a parsed value
         // held for the same key is discarded so only the newest result survives.
         this.pendingResults.remove(key);
         ActivityResult result = new ActivityResult(data, resultCode);
         this.pendingBundle.putParcelable(key, result);
         return true;
      }
   }

   public final ResultLauncher register(String key, ResultContract contract, ResultCallback callback) {
      // Calling register again with the same key keeps its existing code.
      this.generateRequestCode(key);
      CallbackEntry entry = new CallbackEntry(contract, callback);
      this.keyToCallback.put(key, entry);
      LinkedHashMap pending = this.pendingResults;
      // Held results are delivered in a fixed order: a parsed value first, then a raw bundle
      // result parsed by this contract, so one registration can fire the callback twice.
      if (pending.containsKey(key)) {
         Object value = pending.get(key);
         pending.remove(key);
         callback.onActivityResult(value);
      }

      Bundle bundle = this.pendingBundle;
      ActivityResult result = (ActivityResult)BundleUtils.getParcelable(bundle, key);
      if (result != null) {
         bundle.remove(key);
         int code = result.resultCode;
         callback.onActivityResult(contract.parseResult(result.data, code));
      }

      return new ResultLauncher(this, key, contract, (byte)1);
   }

   public final void generateRequestCode(String key) {
      LinkedHashMap codes = this.keyToRequestCode;
      // Returns early if the key already has a code, so each key keeps one code for its lifetime.
      if ((Integer)codes.get(key) != null) {
         return;
      }

      GeneratorFunction next = new GeneratorFunction((byte)6);
      SeedFunction seed = SeedFunction.INSTANCE;
      SequenceGenerator generator = new SequenceGenerator(seed, next, (byte)0);
      // take the first generated code that is not yet in use
      for (Iterator iterator = new OnceSequence(generator).iterator(); iterator.hasNext();) {
         Number number = (Number)iterator.next();
         Integer candidate = number.intValue();
         Map keys = this.requestCodeToKey;
         if (!keys.containsKey(candidate)) {
            int code = number.intValue();
            keys.put(code, key);
            codes.put(key, code);
            return;
         }
      }

      // Reached only if the candidate sequence runs out before yielding a free code.
      ErrorUtils.noSuchElement("Sequence contains no element matching the predicate.");
   }

   public final void unregister(String key) {
      ArrayList launched = this.launchedKeys;
      // While a launch for the key is still in flight, its code mapping is kept so the late result
      // can still be matched to the key and held.
      if (!launched.contains(key)) {
         Integer code = (Integer)this.keyToRequestCode.remove(key);
         if (code != null) {
            this.requestCodeToKey.remove(code);
         }
      }

      this.keyToCallback.remove(key);
      LinkedHashMap pending = this.pendingResults;
      if (pending.containsKey(key)) {
         Log.w("ActivityResultRegistry", StringUtils.buildStrings("Dropping pending result for request ", key, ": ").append(pending.get(key)).toString());
         pending.remove(key);
      }

      Bundle bundle = this.pendingBundle;
      if (bundle.containsKey(key)) {
         Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + (ActivityResult)BundleUtils.getParcelable(bundle, key));
         bundle.remove(key);
      }

      // Each observer is detached from its lifecycle before the entry is dropped, so none of them
      // fires for a key that no longer exists.
      LinkedHashMap containers = this.keyToLifecycleEntries;
      LifecycleEntry entry = (LifecycleEntry)containers.get(key);
      if (entry != null) {
         ArrayList observers = entry.observers;
         int size = observers.size();
         int i = 0;

         while (i < size) {
            LifecycleListener observer = (LifecycleListener)observers.get(i);
            i++;
            entry.lifecycle.removeObserver(observer);
         }

         observers.clear();
         containers.remove(key);
      }

   }
}
