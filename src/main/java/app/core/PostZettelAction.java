/*
 * Coroutine block that sends zettelText with POST to the "/zettel" path, using the given Settings,
 * through ZettelRepository.request. Whatever that call returns becomes the block's result. Each
 * run builds a fresh instance through create, carrying the same settings and text.
 */
package app.core;

import app.data.ZettelRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PostZettelAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Settings settings;
    public final String zettelText;
    public PostZettelAction(Settings settings, String zettelText, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
        this.zettelText = zettelText;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PostZettelAction(this.settings, this.zettelText, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume rethrows its exception here instead of sending.
        ResultKt.throwOnFailure(result);
        return ZettelRepository.request(this.settings, "POST", "/zettel", this.zettelText);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is cast but otherwise unused. The block starts with Unit as its
        // resume value.
        return ((PostZettelAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
