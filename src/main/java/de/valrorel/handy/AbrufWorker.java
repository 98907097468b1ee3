package de.valrorel.handy;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.core.AbschriftFetcher;
import app.core.FetchContinuation;
import app.core.Settings;
import app.core.Subtask;
import app.core.Task;
import app.core.TranscriptTask;
import app.transcript.TranscriptJson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import store.SettingsStore;
import store.TaskStore;

/**
 * Fetches the transcript from the flow server (GET /abschrift) with the saved setup.
 */
public final class AbrufWorker extends CoroutineWorker {
    public AbrufWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Object doWork(Continuation continuation) {
        FetchContinuation cont;
        // A set sign bit in label marks a resume of a state made here. The bit is cleared and the
        // state reused; otherwise a fresh state is made.
        if (continuation instanceof FetchContinuation && (((FetchContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (FetchContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new FetchContinuation(this, continuation);
        }
        Object result = cont.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (cont.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                SettingsStore store = new SettingsStore(getApplicationContext());
                Settings settings = store.load();
                // Without a setup there is nothing to fetch.
                if (settings == null) {
                    return ListenableWorker.Result.success();
                }
                cont.label = 1;
                // The fetch runs on the IO dispatcher. With label 1, a resume lands in case 1 with
                // the fetch's result.
                result = BuildersKt.withContext(Dispatchers.getIO(), new AbschriftFetcher(settings, store, this, null), cont);
                if (result == suspended) {
                    return suspended;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Whatever the fetch returned becomes the worker's result.
        return result;
    }

    /** Drops the stored check-offs whose task the transcript no longer lists. */
    public static void applyTranscript(AbrufWorker worker, SettingsStore store, Settings settings, String json) {
        Set<String> listed = new HashSet<>();
        // Subtask ids count as listed too, so check-offs of subtasks are kept.
        for (TranscriptTask task : TranscriptJson.parseTranscript(json).tasks) {
            listed.add(task.id);
            for (Subtask sub : task.subtasks) {
                listed.add(sub.id);
            }
        }
        TaskStore tasks = new TaskStore(worker.getApplicationContext());
        List<Task> kept = new ArrayList<>();
        for (Task task : tasks.load()) {
            // Records whose target is absent are dropped whether sent or not; a transcript without
            // tasks clears them all.
            if (listed.contains(task.target)) {
                kept.add(task);
            }
        }
        // The list is saved even when nothing was dropped.
        tasks.save(kept);
    }
}
