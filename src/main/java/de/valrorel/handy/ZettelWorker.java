package de.valrorel.handy;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.core.ApiResult;
import app.core.Crypto;
import app.core.FailedResult;
import app.core.OkResult;
import app.core.Outcome;
import app.core.PostZettelAction;
import app.core.Settings;
import app.core.Task;
import app.core.ZettelWorkerContinuation;
import app.ui.UiHelpers;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

import store.PendingQueue;
import store.SettingsStore;
import store.TaskStore;

/**
 * Sends one queued note or check-off (input "id") to the flow server as POST /zettel, sealed for
 * the lock when the setup has one.
 */
public final class ZettelWorker extends CoroutineWorker {
    public ZettelWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Object doWork(Continuation continuation) {
        ZettelWorkerContinuation cont;
        // The sign bit of state marks a resumption. It is cleared so the switch sees 1.
        if (continuation instanceof ZettelWorkerContinuation && (((ZettelWorkerContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            cont = (ZettelWorkerContinuation) continuation;
            cont.state -= Integer.MIN_VALUE;
        } else {
            cont = new ZettelWorkerContinuation(this, continuation);
        }
        Object result = cont.result;
        Context context = getApplicationContext();
        switch (cont.state) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Settings settings = new SettingsStore(context).load();
                // Without a complete setup there is nowhere to send. failure ends the work without
                // retries.
                if (settings == null) {
                    return ListenableWorker.Result.failure();
                }
                // A missing "id" finds no entry, since JSON keys are never null, and ends as
                // success below.
                String id = getInputData().getString("id");
                String entry = new PendingQueue(context).open().pending.read().get(id);
                // Taken back or already sent: nothing left to do.
                if (entry == null) {
                    return ListenableWorker.Result.success();
                }
                String body;
                try {
                    // The queue id is written into the body and replaces any "id" the entry
                    // already has.
                    body = new JSONObject(entry).put("id", id).toString();
                    if (settings.lock != null) {
                        body = Crypto.seal(settings.lock, body);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                // Kept in cont because the code after the POST runs on resume, when these locals
                // are gone.
                cont.taskStore = new TaskStore(context);
                cont.zettelId = id;
                cont.zettelText = body;
                cont.settings = settings;
                cont.state = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), new PostZettelAction(settings, body, null), cont);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ApiResult answer = (ApiResult) result;
        // Only FailedResult gives up. Any other answer that is not OK is retried.
        Outcome outcome = answer instanceof OkResult ? Outcome.FERTIG
                : answer.equals(FailedResult.INSTANCE) ? Outcome.AUFGEBEN : Outcome.NOCHMAL;
        switch (outcome) {
            case FERTIG: {
                // The entry leaves the queue only after an OK answer, so a retry still finds it.
                new PendingQueue(context).open().remove(cont.zettelId);
                // A sent check-off keeps its record, marked as sent.
                List<Task> tasks = new ArrayList<>();
                for (Task task : cont.taskStore.load()) {
                    // sentAt is set only while still null, so a repeated success keeps the first
                    // send time.
                    tasks.add(task.taskId.equals(cont.zettelId) && task.sentAt == null
                            ? new Task(task.taskId, task.target, task.due, task.time, System.currentTimeMillis()) : task);
                }
                cont.taskStore.save(tasks);
                UiHelpers.notifyWidgetsChanged(context);
                return ListenableWorker.Result.success();
            }
            case AUFGEBEN:
                // Giving up marks the setup as refused. failure stops further runs, and the entry
                // stays queued.
                new SettingsStore(context).setRevoked(true);
                return ListenableWorker.Result.failure();
            default:
                return ListenableWorker.Result.retry();
        }
    }
}
