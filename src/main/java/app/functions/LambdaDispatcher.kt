/*
 * A one-argument function object that picks one of about thirty unrelated behaviours by its `id`.
 * Most branches cast the stored `receiver` and the argument to a type fixed for that id.
 * `invoke(Any?)` is the entry point, and several ids forward to the typed helpers
 * `invoke(Throwable?)`, `onNetworkChanged`, `isMatchingDeclaration` and `resolveType`, which
 * switch on the same `id` again. The id, the receiver type and the argument type chosen at
 * construction must agree, because every cast is unchecked and a mismatch throws
 * ClassCastException only when the function is called. No state is kept beyond the two constructor
 * values.
 */
package app.functions

import android.view.View
import app.artwork.menu.FavouriteArtworksFragment
import app.ui.fill.ColorViewModelFragment
import cm.a1_2
import cm.s0_2
import cm.z0_2
import colors.ColorItem
import com.privivik.coloring.game.MainActivity
import com.privivik.coloring.game.MainApplication
import com.privivik.coloring.game.ui.SplashFragment
import databinding.FragmentFavouriteArtworksBinding
import hm.p0_2
import kotlin.jvm.internal.Lambda
import network.RegisterNetworkCallbackLambda
import p0.r0_2
import app.ads5.k8_2
import java.lang.reflect.Method
import java.util.Arrays
import java.util.concurrent.CancellationException

/**
 * Arity 1 is passed to Lambda to match the single-argument invoke. Any id not named in a `when`
 * falls to that `when`'s else branch, so one id can take different paths in different helpers.
 */
class LambdaDispatcher(val receiver: Any?, val id: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Only id 14 inspects `descriptor`. Every other id, including 17 which also routes here,
     * ignores it and tests a key built from `receiver` (cast to s0_2) against p0_2.j.
     */
    fun isMatchingDeclaration(descriptor: zl.d_2): Boolean {
        return when (id) {
            14 -> {
                val matches: Boolean
                // Kinds other than DECLARATION return false without attempting the g_2 cast on the
                // next line.
                if (descriptor.getKind() == zl.c_2.DECLARATION) {
                    val classDescriptor = descriptor.g_5() as zl.g_2
                    matches = yl.d_2.j.containsKey(an.d_2.g(classDescriptor))
                } else {
                    matches = false
                }
                matches
            }
            else -> p0_2.j.containsKey(tf.g_2.r(receiver as s0_2))
        }
    }

    /**
     * Ids 15 and 27 resolve through `module.f()`, using different receiver types. Any other id,
     * such as 28, returns `receiver` itself and leaves `module` unused.
     */
    fun resolveType(module: zl.a0_2): on.a0_2 {
        return when (id) {
            15 -> module.f().h((receiver as wl.k_2).v())
            27 -> module.f().r(receiver as wl.m_2)
            else -> receiver as on.a0_2
        }
    }

    /**
     * `value` must be non-null, because the `!!` throws NullPointerException on null. Id 6 toggles
     * the activity's network callback: true starts registration and false unregisters. Any other
     * id, such as 8, notifies the splash fragment only on true and ignores false.
     */
    fun onNetworkChanged(value: Boolean?) {
        when (id) {
            6 -> {
                if (value!!) {
                    val activity = receiver as MainActivity
                    // Registration is handed to RegisterNetworkCallbackLambda with the activity.
                    // It runs in a context built from zn.m0_2.b plus k8_2(1), not inline here.
                    kotlin.jvm.internal.g0_2.r0(
                        zn.d0_2.b(zn.m0_2.b.plus(k8_2(1))), null, null,
                        RegisterNetworkCallbackLambda(activity, null), 3
                    )
                } else {
                    val activity = receiver as MainActivity
                    // Unregistering a callback that ConnectivityManager does not hold throws
                    // IllegalArgumentException. Any such exception is printed and swallowed, so a
                    // false flag never crashes the caller.
                    try {
                        val manager = activity.connectivityManager
                        if (manager != null) {
                            manager.unregisterNetworkCallback(activity.networkCallback)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                if (value!!) {
                    val fragment = receiver as SplashFragment
                    fragment.onReady()
                }
            }
        }
    }

    /**
     * Branches that only cause side effects return Unit, so callers always get a value back.
     * Predicate branches return Boolean, and lookup branches return the found object or null.
     */
    override fun invoke(argument: Any?): Any? {
        return when (id) {
            0 -> {
                // Ids 0, 4 and 5 share the typed overload. Id 5 lands in that overload's else
                // branch.
                invoke(argument as Throwable?)
                Unit
            }
            // Map-entry predicate: it is true when the r0_2.k result for the entry's View value is
            // in the receiver collection. A value that is not a View throws.
            1 -> {
                val entry = argument as Map.Entry<*, *>
                val value = entry.value as View
                (receiver as Collection<String?>).contains(r0_2.k(value))
            }
            // Key predicate over a deep link: it gathers each query parameter's `b` into
            // `queryArguments` via yk.o_2.d1, then feeds `d` and `k` through yk.p_2.D1. It returns
            // true only when `key` is absent from that final result.
            2 -> {
                val key = argument as String
                val deepLink = receiver as s3.b0_2
                val pathArguments = deepLink.d
                val params = (deepLink.h.value as Map<*, *>).values
                val queryArguments = ArrayList<Any?>()
                for (param in params) {
                    yk.o_2.d1((param as s3.y_2).b, queryArguments)
                }
                val allArguments = yk.p_2.D1(queryArguments, pathArguments)
                !yk.p_2.D1(deepLink.k.value as List<*>, allArguments).contains(key)
            }
            // The d.d_2 result is returned unchanged as this branch's value.
            3 -> {
                val entry = argument as s3.m_2
                val owner = receiver as u3.k_2
                d.d_2(2, owner, entry)
            }
            4 -> {
                invoke(argument as Throwable?)
                Unit
            }
            5 -> {
                invoke(argument as Throwable?)
                Unit
            }
            6 -> {
                onNetworkChanged(argument as Boolean?)
                Unit
            }
            // Initialisation sequence: it installs a fresh logger, declares the application in its
            // own module, then loads the five fixed modules. The context module is loaded with the
            // override flag always true, while the fixed modules use `koinApplication.b`.
            7 -> {
                val koinApplication = argument as lp.a_2
                val logger = ip.a_2(0)
                val koin = koinApplication.a
                koin.e = logger
                val application = receiver as MainApplication
                // Both checks test the same logger with c(2), so the message is written only when
                // that check passes.
                if ((koin.e as h4.c_2).c(2)) {
                    val currentLogger = koin.e as h4.c_2
                    if (currentLogger.c(2)) {
                        currentLogger.b(2, "[init] declare Android Context")
                    }
                }
                val contextDeclaration = a8.h_2(application, 1)
                val contextModule = rp.a_2(false)
                contextDeclaration.invoke(contextModule)
                koin.h(kotlin.jvm.internal.g0_2.u0(contextModule), true)
                val modules = yk.l_2.a1(arrayOf<rp.a_2>(z8.b_2.a, z8.d_2.a, z8.a_2.a, z8.c_2.a, wh.c_2.a))
                val loggingEnabled = (koin.e as h4.c_2).c(2)
                val allowOverride = koinApplication.b
                // The logging check is read once before loading. Timing and the summary line
                // happen only when it is true, and otherwise the same load runs unmeasured.
                if (loggingEnabled) {
                    val start = System.nanoTime()
                    koin.h(modules, allowOverride)
                    // Nanoseconds divided by 1E06 give milliseconds as a Double; for example,
                    // 2,500,000 ns prints as 2.5 ms. The count on the next line is the size of the
                    // `c` map after loading.
                    val duration = (System.nanoTime() - start) / 1E06
                    val size = ((koin.b as sb.j_2).c as Map<*, *>).size
                    (koin.e as h4.c_2).b(2, "loaded " + size + " definitions in " + duration + " ms")
                } else {
                    koin.h(modules, allowOverride)
                }
                Unit
            }
            8 -> {
                onNetworkChanged(argument as Boolean?)
                Unit
            }
            // List-update callback: it replaces the adapter's items and shows the empty-state view
            // only for an empty list. `binding!!` requires the fragment's view to exist when this
            // runs.
            9 -> {
                val list = argument as List<*>
                val fragment = receiver as FavouriteArtworksFragment
                fragment.adapter.setItems(list)
                val binding = fragment.binding!!
                val view = (binding as FragmentFavouriteArtworksBinding).emptyState.root
                view.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                Unit
            }
            // Forwards the chosen color to the fragment and returns Unit.
            10 -> {
                val color = argument as ColorItem
                val fragment = receiver as ColorViewModelFragment
                fragment.selectColor(color)
                Unit
            }
            // Element-to-text mapper: it prints "(this Collection)" when the element is the
            // collection itself, so a self-containing collection does not recurse forever. A null
            // element becomes "null".
            11 -> if (argument === receiver) "(this Collection)" else argument.toString()
            // Appends to the receiver list. An argument that is not a String throws before
            // anything is added.
            12 -> {
                (receiver as ArrayList<String>).add(argument as String)
                Unit
            }
            // Projection renderer: a null variance gives "*". Otherwise the type text gets no
            // prefix, "in " or "out " for ordinals 0, 1 and 2; for example, ordinal 2 with type
            // text "kotlin.String" yields "out kotlin.String". Any other ordinal throws.
            13 -> {
                val projection = argument as ql.b0_2
                val variance = projection.a
                var text: String
                if (variance == null) {
                    text = "*"
                } else {
                    val type = projection.b
                    val typeReference = type as? kotlin.jvm.internal.h0_2
                    // h0_2 types use their own a(true) rendering, and every other type falls back
                    // to toString().
                    text = typeReference?.a(true) ?: type.toString()
                    when (variance.ordinal) {
                        0 -> {
                        }
                        1 -> text = "in $text"
                        2 -> text = "out $text"
                        else -> throw androidx.fragment.app.y_2(null as android.support.v4.media.session.a_2?)
                    }
                }
                text
            }
            // Ids 14 and 17 call the same helper but take different paths inside it, because it
            // switches on `id`.
            14 -> isMatchingDeclaration(argument as zl.d_2)
            15 -> resolveType(argument as zl.a0_2)
            // Method filter: synthetic methods are always excluded. When the receiver's h() is
            // false, every other method passes. When it is true, only values() with no parameters
            // and valueOf(String) are removed, so valueOf(int) is kept.
            16 -> {
                val method = argument as Method
                val included: Boolean
                if (!method.isSynthetic) {
                    if ((receiver as fm.q_2).h()) {
                        val name = method.name
                        // enum classes: skip the generated values() and valueOf(String)
                        val isEnumMethod = if (name == "values") {
                            method.parameterTypes.isEmpty()
                        } else if (name == "valueOf") {
                            Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java))
                        } else {
                            false
                        }
                        included = !isEnumMethod
                    } else {
                        included = true
                    }
                } else {
                    included = false
                }
                included
            }
            17 -> isMatchingDeclaration(argument as zl.d_2)
            // Name lookup: it keeps entries whose key equals `fqName`, or equals `fqName.e()` when
            // `fqName.d()` is false. Among them it returns the value with the smallest Q0(key,
            // fqName).b() length, or null when nothing matches.
            18 -> {
                val fqName = argument as xm.c_2
                val values = (receiver as hm.h0_2).b
                // LinkedHashMap keeps the source map's order, which decides ties in the selection
                // below.
                val matching = LinkedHashMap<Any?, Any?>()
                for (entry in values.entries) {
                    val key = entry.key as xm.c_2
                    // When d() is true, the second comparison is against null and can never match
                    // a non-null key, so only an exact match counts.
                    val matches = fqName == key || (if (fqName.d()) null else fqName.e()) == key
                    if (matches) {
                        matching[entry.key] = entry.value
                    }
                }
                val candidates = if (matching.isEmpty()) null else matching
                var result: Any? = null
                if (candidates != null) {
                    // pick the entry whose key is closest to the requested name
                    val iterator = candidates.entries.iterator()
                    var best: Map.Entry<Any?, Any?>? = null
                    if (iterator.hasNext()) {
                        best = iterator.next()
                        if (iterator.hasNext()) {
                            var length = kotlin.jvm.internal.g0_2.Q0(best.key as xm.c_2, fqName).b().length
                            do {
                                val next = iterator.next()
                                val nextLength = kotlin.jvm.internal.g0_2.Q0(next.key as xm.c_2, fqName).b().length
                                // The strict `>` keeps the earlier entry on equal lengths. For
                                // example, lengths 3, 1, 1 select the second entry.
                                if (length > nextLength) {
                                    best = next
                                    length = nextLength
                                }
                            } while (iterator.hasNext())
                        }
                    }
                    if (best != null) {
                        result = best.value
                    }
                }
                result
            }
            19 -> {
                val annotation = argument as om.a_2
                val mapper = receiver as km.c_2
                im.c_2.b(mapper.b, annotation, mapper.d)
            }
            // Type-parameter resolver: it returns null when the parameter is not in `resolver.f`.
            // Otherwise it builds an annotated child context and creates lm.i0_2 at position
            // `resolver.d + index`; for example, d = 2 and index 1 give 3.
            20 -> {
                val typeParameter = argument as fm.e0_2
                val resolver = receiver as km.e_2
                val index = resolver.f.get(typeParameter) as Int?
                var result: Any? = null
                if (index != null) {
                    val context = resolver.b
                    val components = context.a as km.a_2
                    val lazyState = context.c as xk.g_2
                    val childContext = w5.h_2(components, resolver, lazyState)
                    val owner = resolver.c
                    val annotatedContext = s7.a_2.o(childContext, owner.getAnnotations())
                    result = lm.i0_2(annotatedContext, typeParameter, resolver.d + index, owner)
                }
                result
            }
            // Member filter: a member must first pass the receiver's `b` predicate. Members
            // declared on an interface are then also dropped when they restate Object's
            // toString(), hashCode() or equals(Object). Members of classes pass whenever the
            // predicate does.
            21 -> {
                val member = argument as fm.z_2
                val accepted: Boolean
                if ((receiver as lm.a_2).b.invoke(member) as Boolean) {
                    val declaringClass = (member.c() as Method).declaringClass
                    var isObjectMethod = false
                    // interfaces: drop members that only redeclare Object's methods
                    if (declaringClass.isInterface) {
                        when (member.d().e()) {
                            "toString" -> isObjectMethod = (member.h() as ArrayList<*>).isEmpty()
                            "hashCode" -> isObjectMethod = (member.h() as ArrayList<*>).isEmpty()
                            "equals" -> {
                                val parameter = yk.p_2.K1(member.h()) as fm.f0_2?
                                val parameterType = parameter?.a
                                val classifierType = parameterType as? om.i_2
                                if (classifierType != null) {
                                    val classifier = (classifierType as fm.s_2).b
                                    // equals counts as Object's only when the parameter taken via
                                    // yk.p_2.K1 has an om.g_2 classifier named exactly
                                    // java.lang.Object. Any other parameter type keeps the member.
                                    isObjectMethod = classifier is om.g_2 &&
                                        (classifier as fm.q_2).d().b() == "java.lang.Object"
                                }
                            }
                        }
                    }
                    accepted = !isObjectMethod
                } else {
                    accepted = false
                }
                accepted
            }
            // Builds a new lm.o_2 from the receiver's fields and ignores the argument. It passes
            // only whether `l` is set, not `l` itself.
            22 -> {
                val scope = receiver as lm.i_2
                lm.o_2(scope.m, scope, scope.k, scope.l != null, scope.t)
            }
            // Registers "java/util/Spliterator" on the builder with two copies of the same
            // qualifier, then returns Unit.
            23 -> {
                val builder = argument as pm.o_2
                val descriptor = "java/util/" + "Spliterator"
                val qualifiers = arrayOf<pm.c_2>(pm.i_2.b, pm.i_2.b)
                builder.c(descriptor, *qualifiers)
                Unit
            }
            // Returns the type of the element at index `h` of descriptor.B(). An index outside
            // that range throws.
            24 -> {
                val descriptor = argument as zl.d_2
                val type = (descriptor.B()[(receiver as z0_2).h] as a1_2).getType()
                type
            }
            // Reflection-based member scan: it reports every declared method, constructor and
            // field with its annotations to the visitor, then wraps the collected maps.
            // `defaultValues` is passed along but nothing here fills it.
            25 -> {
                val kotlinClass = argument as qm.a0_2
                val loader = receiver as qm.g_2
                val memberAnnotations = HashMap<Any?, Any?>()
                val memberConstants = HashMap<Any?, Any?>()
                val defaultValues = HashMap<Any?, Any?>()
                val visitor = qm.e_2(loader, memberAnnotations, memberConstants)
                val klass = (kotlinClass as em.c_2).a
                for (method in klass.declaredMethods) {
                    val name = xm.f_2.h(method.name)
                    val builder = StringBuilder("(")
                    for (parameterType in method.parameterTypes) {
                        builder.append(fm.c_2.b(parameterType))
                    }
                    // The descriptor has the shape "(" + parameter descriptors + ")" + return
                    // descriptor, and each part comes from fm.c_2.b.
                    val desc = builder.append(")").append(fm.c_2.b(method.returnType)).toString()
                    val methodVisitor = visitor.a(name, desc)
                    for (annotation in method.declaredAnnotations) {
                        val annotationClass = kotlin.jvm.internal.g0_2.a0(kotlin.jvm.internal.g0_2.V(annotation))
                        val argumentVisitor = methodVisitor.b(fm.c_2.a(annotationClass), em.a_2(annotation))
                        if (argumentVisitor != null) {
                            y9.j_2.V0(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = method.parameterAnnotations
                    for (i in parameterAnnotations.indices) {
                        for (annotation in parameterAnnotations[i]) {
                            val annotationClass = kotlin.jvm.internal.g0_2.a0(kotlin.jvm.internal.g0_2.V(annotation))
                            val argumentVisitor = methodVisitor.c(i, fm.c_2.a(annotationClass), em.a_2(annotation))
                            if (argumentVisitor != null) {
                                y9.j_2.V0(argumentVisitor, annotation, annotationClass)
                            }
                        }
                    }
                    // Called once per method, after all of that method's annotations have been
                    // reported.
                    methodVisitor.a()
                }
                for (constructor in klass.declaredConstructors) {
                    val name = xm.h_2.e
                    val builder = StringBuilder("(")
                    for (parameterType in constructor.parameterTypes) {
                        builder.append(fm.c_2.b(parameterType))
                    }
                    // Constructors always get "V" as their return part, and all share the name
                    // xm.h_2.e.
                    val desc = builder.append(")V").toString()
                    val methodVisitor = visitor.a(name, desc)
                    for (annotation in constructor.declaredAnnotations) {
                        val annotationClass = kotlin.jvm.internal.g0_2.a0(kotlin.jvm.internal.g0_2.V(annotation))
                        val argumentVisitor = methodVisitor.b(fm.c_2.a(annotationClass), em.a_2(annotation))
                        if (argumentVisitor != null) {
                            y9.j_2.V0(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    val parameterAnnotations = constructor.parameterAnnotations
                    if (parameterAnnotations.isNotEmpty()) {
                        // annotations may cover only the trailing parameters (e.g. implicit outer instance)
                        val shift = constructor.parameterTypes.size - parameterAnnotations.size
                        for (i in parameterAnnotations.indices) {
                            for (annotation in parameterAnnotations[i]) {
                                val annotationClass = kotlin.jvm.internal.g0_2.a0(kotlin.jvm.internal.g0_2.V(annotation))
                                val argumentVisitor = methodVisitor.c(i + shift, fm.c_2.a(annotationClass), em.a_2(annotation))
                                if (argumentVisitor != null) {
                                    y9.j_2.V0(argumentVisitor, annotation, annotationClass)
                                }
                            }
                        }
                    }
                    methodVisitor.a()
                }
                // Field annotations are gathered into a list through `visitor.a.r`. The list is
                // stored under the field's signature only when non-empty, so unannotated fields
                // leave no entry.
                for (field in klass.declaredFields) {
                    val name = xm.f_2.h(field.name)
                    val desc = fm.c_2.b(field.type)
                    val signature = em.f_2.e(name.e(), desc)
                    val annotations = ArrayList<Any?>()
                    for (annotation in field.declaredAnnotations) {
                        val annotationClass = kotlin.jvm.internal.g0_2.a0(kotlin.jvm.internal.g0_2.V(annotation))
                        val classId = fm.c_2.a(annotationClass)
                        val source = em.a_2(annotation)
                        val argumentVisitor = visitor.a.r(classId, source, annotations)
                        if (argumentVisitor != null) {
                            y9.j_2.V0(argumentVisitor, annotation, annotationClass)
                        }
                    }
                    if (annotations.isNotEmpty()) {
                        visitor.b.put(signature, annotations)
                    }
                }
                qm.a_2(memberAnnotations, memberConstants, defaultValues)
            }
            // Adds the argument to the receiver collection as is, with no type check.
            26 -> {
                (receiver as vn.h_2<Any?>).add(argument)
                Unit
            }
            // Ids 27 and 28 share this helper: 27 resolves the receiver through `module`, while 28
            // returns the receiver untouched.
            27 -> resolveType(argument as zl.a0_2)
            28 -> resolveType(argument as zl.a0_2)
            else -> {
                // Fragment lookup for every remaining id: it returns null when the provider has no
                // fragment for `fqName`. Otherwise it calls v0 with `provider.d` before returning
                // the fragment.
                val fqName = argument as xm.c_2
                val provider = receiver as kn.a_2
                val fragment = provider.d(fqName)
                var result: Any? = null
                if (fragment != null) {
                    fragment.v0(provider.d)
                    result = fragment
                }
                result
            }
        }
    }

    /**
     * Completion handler shared by ids 0, 4 and 5. It returns nothing, so `invoke(Any?)` supplies
     * Unit for those ids.
     */
    fun invoke(e: Throwable?) {
        when (id) {
            0 -> {
                // A non-null error is reported first. Cleanup below runs whether or not there was
                // an error.
                if (e != null) {
                    (receiver as z0.m0_2).g.h(z0.j_2(e))
                }
                val lock = z0.m0_2.k
                val store = receiver as z0.m0_2
                // Removal from the shared map `j` is guarded by the shared lock `k`. It is keyed
                // by the store file's absolute path, so that path is dropped after every
                // completion.
                synchronized(lock) {
                    z0.m0_2.j.remove(store.c().absolutePath)
                }
            }
            4 -> {
                // A null error means normal completion, and `require` throws
                // IllegalArgumentException if the future is not already done at that point.
                if (e == null) {
                    require((receiver as androidx.work.m_2).b.isDone)
                } else if (e is CancellationException) {
                    (receiver as androidx.work.m_2).b.cancel(true)
                } else {
                    val future = (receiver as androidx.work.m_2).b
                    val cause = e.cause
                    // Unwraps one level. For example, an error whose cause is an IOException
                    // passes the IOException to `i`, while an error with no cause passes itself.
                    future.i(if (cause != null) cause else e)
                }
            }
            else -> (receiver as ff.c_2).cancel(false)
        }
    }
}
