/*
 * Bundles many unrelated small jobs into one zero-argument callable: the integer op picks a
 * branch, and target and arg are cast to whatever types that branch needs. invoke is the entry
 * point. For ops 1 to 6, 28 and any op it does not list, it runs perform and returns Unit. Other
 * ops return a value, either computed inline or passed on to computeList, descriptor, simpleType
 * or enhancedQualifiers, which switch on op again. In each helper the else branch takes the op
 * that is not listed explicitly, so a mismatched op and argument pair fails with a
 * ClassCastException instead of being ignored. The three fields are set once at construction, and
 * instances share no state with each other.
 */
package app.dispatch

import android.content.Context
import android.graphics.Bitmap
import app.ads.Callback
import app.ads.OneArgFunction
import app.ads.nativead.LazyHolder
import app.ads.nativead.LazyMode
import app.ads.nativead.UnitValue
import app.annotations.AnnotationSet
import app.artwork.ArtworkErrorHandler
import app.artwork.SharedArtworkViewModel
import app.builtins.BuiltInClassProvider
import app.builtins.ClassMemberScope
import app.builtins.JvmBuiltInsModel
import app.builtins.PlatformCustomizer
import app.builtinsbase.BuiltInsBase
import app.callbacks.Renderers
import app.collect.CollectionSizes
import app.collect.CollectionUtils
import app.collect.EmptyList
import app.collect.EmptySet
import app.common.SharedBase
import app.constraint.TrackerController
import app.constraint.TrackerListener
import app.crashreport.CrashlyticsTask
import app.data.SketchRepository
import app.descriptorimpl.SyntheticClass
import app.descriptors.Annotated
import app.descriptors.ClassModel
import app.descriptors.DeclarationOwner
import app.descriptors.FunctionModel
import app.descriptors.Modality
import app.deserialization.DeserializationComponents
import app.deserialization.MemberDeserializer
import app.deserialization.SelectorAction
import app.deserialized.DeserializedClass
import app.javadescriptors.JavaClassModel
import app.javadescriptors.JavaPackageFragment
import app.javadescriptors.JavaPackageScope
import app.javaload.FqNameHolder
import app.javaresolve.JavaResolverComponents
import app.javaresolve.PackageFragmentSource
import app.javaresolve.TypeParameterResolverModel
import app.javastructure.JavaPackageModel
import app.lookup.MissingClasses
import app.metadata.CallableProto
import app.metadata.ClassifierProto
import app.names.SimpleName
import app.protonames.NameTable
import app.queue.TaskQueue
import app.queueitem.QueuedItem
import app.reflecterrors.ReflectionError
import app.reflection.ClassReference
import app.reflection.ProjectionVariance
import app.reflection.TypeProjection
import app.reflectimpl.ArgumentJavaTypeProvider
import app.reflectimpl.DescriptorBuilders
import app.reflectimpl.FunctionImpl
import app.reflectimpl.SettingsSupplier
import app.reflectimpl.SignatureMapper
import app.reflectimpl.TypeImpl
import app.reflectimpl.TypeImplInitializer
import app.reporting.ReportInput
import app.resolve.ResolverContext
import app.rx.CallableCompletable
import app.rx.SchedulingCompletable
import app.rxandroid.MainThreadScheduler
import app.rxobserver.CallbackObserver
import app.rxschedulers.SchedulerPool
import app.serialdesc.Descriptor
import app.serialdesc.DescriptorKind
import app.serialimpl.EnumValuesDescriptor
import app.serialimpl.EnumValuesSerializer
import app.serialmodule.ContextualRegistry
import app.storage.StorageHandle
import app.task.MultiTaskCallable
import app.task.ProjectionFactory
import app.typechecker.CapturedConstructor
import app.typechecker.TypeRefiner
import app.typemarkers.TypeMarker
import app.typesystem.DefaultQualifiers
import app.typing.DeferredType
import app.typing.SimpleTypeModel
import app.typing.TypeArgument
import app.typing.TypeCheckContext
import app.typing.TypeConstructorModel
import app.typing.UnwrappedType
import app.util.CommonUtils
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.ui.artworks.ArtworkFillFragment
import com.privivik.coloring.game.ui.draw.DrawingFragment
import com.privivik.coloring.game.ui.fill.ColoringFillFragment
import com.privivik.coloring.game.ui.fill.ColoringFillFragmentV2
import com.ironsource.zu
import java.util.Objects
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.g0_2
import kotlin.jvm.internal.m_2

/**
 * Zero-argument function whose work is chosen by [op]; [target] and [arg] are the captured values.
 */
class DispatchFunction(
    @JvmField val op: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?
) : Lambda<Any?>(0), Callback {

    /**
     * Ops 16 and 17 both combine the context's default qualifiers, read through a LazyHolder, with
     * a set of annotations. They differ only in where the annotations come from: for op 16 arg is
     * an Annotated owner whose annotations are read, and for op 17, which reaches the else branch,
     * arg is already the annotation set.
     */
    fun enhancedQualifiers(): DefaultQualifiers {
        when (op) {
            16 -> {
                val context = target as ResolverContext
                val annotations = (arg as Annotated).annotations
                return (context.components as JavaResolverComponents).qualifierResolver
                    .extract((context.defaultQualifiers as LazyHolder).value as DefaultQualifiers, annotations)
            }
            else -> {
                val context = target as ResolverContext
                val annotations = arg as AnnotationSet
                return (context.components as JavaResolverComponents).qualifierResolver
                    .extract((context.defaultQualifiers as LazyHolder).value as DefaultQualifiers, annotations)
            }
        }
    }

    /**
     * result starts as the shared empty list. Op 8 returns it unchanged when the type has no
     * arguments, and the else branch (op 24) uses it as the fallback when no supertypes were
     * computed.
     */
    fun computeList(): List<*> {
        var result: List<*> = EmptyList.instance
        when (op) {
            8 -> {
                val typeImpl = target as TypeImpl
                val arguments = typeImpl.type.arguments()
                if (!arguments.isEmpty()) {
                    var index = 0
                    // One lazy parameterized-type holder is created per call and handed to every
                    // argument's provider, so all arguments of this type share it instead of each
                    // building their own.
                    val parameterizedType =
                        CommonUtils.createLazy(LazyMode.PUBLICATION, TypeImplInitializer(typeImpl, 0))
                    val items = arguments as Iterable<*>
                    // arg is only tested for null. When it is null, the argument types are created
                    // without an ArgumentJavaTypeProvider.
                    val javaTypeSource = arg as Callback?
                    val projections = ArrayList<Any?>(CollectionSizes.sizeOrDefault(items, 10))
                    for (element in items) {
                        // The position is counted by hand, and nextIndex is taken before the body,
                        // so the provider receives the argument's own position; for example, the
                        // third argument gets index 2.
                        val nextIndex = index + 1
                        if (index < 0) {
                            g0_2.R0()
                            throw NullPointerException()
                        }
                        val argument = element as TypeArgument
                        val projection: TypeProjection
                        // Star projections have no type to wrap, so they map to the shared star
                        // constant and no TypeImpl is created.
                        if (argument.isStar()) {
                            projection = TypeProjection.star
                        } else {
                            val type = argument.type
                            val provider =
                                if (javaTypeSource == null) null
                                else ArgumentJavaTypeProvider(typeImpl, index, parameterizedType)
                            val argumentType = TypeImpl(type, provider)
                            // The projection kind ordinal maps as follows: 0 becomes invariant, 1
                            // becomes IN and 2 becomes OUT. Any other ordinal throws
                            // NoWhenBranchMatchedException.
                            projection = when (argument.projectionKind().ordinal) {
                                0 -> ProjectionFactory.invariant(argumentType)
                                1 -> TypeProjection(ProjectionVariance.IN, argumentType)
                                2 -> TypeProjection(ProjectionVariance.OUT, argumentType)
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                        // The output keeps the same order and count as the type arguments, so
                        // entry i describes type argument i.
                        projections.add(projection)
                        index = nextIndex
                    }
                    result = projections
                }
                return result
            }
            // Member annotations of the callable proto are loaded using the scope's name table to
            // resolve names, so the proto and the table must come from the same scope.
            20 -> {
                val scope = (target as MemberDeserializer).scope
                return (scope.components as DeserializationComponents).annotationLoader
                    .loadMemberAnnotations(arg as CallableProto, scope.nameResolver as NameTable)
            }
            // The class annotations come from the class's own proto container and are copied into
            // a list before returning.
            21 -> {
                val deserializedClass = target as DeserializedClass
                return CollectionUtils.toList(
                    (deserializedClass.scope.components as DeserializationComponents).annotationLoader
                        .loadClassAnnotations(deserializedClass.protoContainer, arg as ClassifierProto) as Iterable<*>
                )
            }
            22 -> {
                target as TypeCheckContext
                (arg as TypeConstructorModel).supertypes()
                // This path always ends in a NullPointerException.
                throw NullPointerException()
            }
            else -> {
                // The else branch (op 24) reads the captured constructor's lazily held supertypes.
                // A null value falls back to the empty result, so the returned list is empty.
                val supertypes = (target as CapturedConstructor).supertypesLazy.value as List<*>?
                val items = (supertypes ?: result) as Iterable<*>
                val refiner = arg as TypeRefiner
                val refined = ArrayList<Any?>(CollectionSizes.sizeOrDefault(items, 10))
                for (type in items) {
                    // Each supertype is refined with the same refiner, and the order of the input
                    // is kept in the output.
                    refined.add((type as UnwrappedType).refine(refiner))
                }
                return refined
            }
        }
    }

    /**
     * Op 25 reuses an overriding descriptor or builds an enum descriptor from the serializer's
     * values. Op 26 instead builds an enum-kind descriptor named by target, with no type-parameter
     * descriptors, and passes a SelectorAction wrapping the serializer in arg.
     */
    fun descriptor(): Descriptor {
        when (op) {
            25 -> {
                val serializer = target as EnumValuesSerializer
                // An overridden descriptor on the serializer wins. The descriptor built below is
                // not stored back, so every call without an override builds a new one.
                var descriptor = serializer.overriddenDescriptor as Descriptor?
                if (descriptor == null) {
                    val serialName = arg as String
                    @Suppress("UNCHECKED_CAST")
                    val values = serializer.values as Array<Enum<*>>
                    // The descriptor is sized to the number of values, then each value's name is
                    // added in array order with a false flag; for example, values A and B give two
                    // elements, A then B.
                    val enumDescriptor = EnumValuesDescriptor(serialName, values.size)
                    descriptor = enumDescriptor
                    for (value in values) {
                        enumDescriptor.addElement(value.name, false)
                    }
                }
                return descriptor
            }
            else -> return DescriptorBuilders.build(
                target as String,
                DescriptorKind.enumKind,
                arrayOf<Descriptor>(),
                SelectorAction(arg as EnumValuesSerializer, 14)
            )
        }
    }

    /**
     * Op 12 searches across modules for BuiltInClassProvider.classId and passes a MissingClasses
     * built from the storage handle and the customizer's module. Op 15, which reaches the else
     * branch, asks the resolver context's built-ins for the class named by the holder's fq name.
     * Both return the class's default type.
     */
    fun simpleType(): SimpleTypeModel {
        when (op) {
            12 -> {
                val customizer = target as PlatformCustomizer
                val module = customizer.settings().module
                return SharedBase.findClassAcrossModules(
                    module,
                    BuiltInClassProvider.classId,
                    MissingClasses(arg as StorageHandle, customizer.settings().module)
                ).defaultType()
            }
            else -> {
                return (target as ResolverContext).module().builtIns()
                    .builtInClass((arg as FqNameHolder).fqName).defaultType()
            }
        }
    }

    /**
     * unit is returned by every branch that only has side effects, so callers of those ops receive
     * Unit and no other result.
     */
    override fun invoke(): Any? {
        val unit = UnitValue.instance
        when (op) {
            0 -> {
                // The context is passed to a helper together with a value combining the
                // ".preferences_pb" suffix and the binary name, and the helper's result is
                // returned as is.
                val context = target as Context
                val name = (arg as BinaryInfo).name
                return com.bumptech.glide.c_2.h(context, m_2.L(".preferences_pb", name))
            }
            1, 2, 3, 4, 5, 6 -> {
                perform()
                return unit
            }
            // Op 7 resolves the single constructor or function whose mapped JVM signature string
            // equals the function's signature. The name "<init>" selects constructors, and any
            // other name looks up functions with that identifier; for example, if two constructors
            // exist and one maps to the signature, that one is returned.
            7 -> {
                val function = target as FunctionImpl
                val container = function.container
                val name = arg as String
                val signature = function.signature
                val members = (
                    if (name == "<init>") CollectionUtils.toList(container.constructors() as Iterable<*>) as Collection<*>
                    else container.functionsNamed(SimpleName.identifier(name))
                    ) as Iterable<*>
                val matches = ArrayList<Any?>()
                for (member in members) {
                    if (SignatureMapper.map(member as FunctionModel).asString() == signature) {
                        matches.add(member)
                    }
                }
                // No matches and several matches both fail. The message lists every candidate
                // member, not only the matches, one per line, or " no members found" when the
                // lookup produced nothing.
                if (matches.size != 1) {
                    val candidates =
                        CollectionUtils.joinToString(members, "\n", null, null, Renderers.memberRenderer, 30)
                    val message = android.support.v4.media.session.a_2.t(
                        "Function '", name, "' (JVM signature: ", signature,
                        ") not resolved in "
                    ).append(container).append(':')
                        .append(if (candidates.length == 0) " no members found" else "\n" + candidates)
                        .toString()
                    throw ReflectionError(message)
                }
                // matches has exactly one element at this point, so single returns that element.
                return CollectionUtils.single(matches) as FunctionModel
            }
            8 -> return computeList()
            // Op 9 renders an annotation as text: "@", then the class's canonical name, then the
            // map entries joined by ", " inside parentheses, each entry formatted by
            // Renderers.entryRenderer.
            9 -> {
                val annotationClass = target as Class<*>
                val values = arg as Map<*, *>
                val builder = StringBuilder()
                builder.append('@')
                builder.append(annotationClass.canonicalName)
                CollectionUtils.joinTo(
                    values.entries as Iterable<*>, builder, ", ", "(", ")", Renderers.entryRenderer, 48
                )
                return builder.toString()
            }
            // Op 10 builds an abstract synthetic class named BuiltInClassProvider.className. Its
            // owner is produced by the container factory for the provider's module, and its
            // supertypes are built from the module's Any type.
            10 -> {
                val provider = target as BuiltInClassProvider
                val containerFactory: OneArgFunction = provider.containerFactory
                val module = provider.module
                val owner = containerFactory.invoke(module) as DeclarationOwner
                val className = BuiltInClassProvider.className
                val modality = Modality.ABSTRACT
                val supertypes = g0_2.u0(module.builtIns().anyType()) as Collection<*>
                val storage = arg as StorageHandle
                val syntheticClass = SyntheticClass(owner, className, modality, 2, supertypes, storage)
                // The member scope uses the same storage handle as the class itself, and the class
                // starts with an empty set.
                syntheticClass.initialize(ClassMemberScope(storage, syntheticClass), EmptySet.instance, null)
                return syntheticClass
            }
            // Op 11 creates a customizer for the built-ins module. Its settings come from a
            // SettingsSupplier that wraps these same built-ins.
            11 -> {
                val builtIns: BuiltInsBase = target as JvmBuiltInsModel
                val builtInsModule = builtIns.builtInsModule()
                val storage = arg as StorageHandle
                val settingsSupplier = SettingsSupplier(builtIns, 5)
                return PlatformCustomizer(builtInsModule, storage, settingsSupplier)
            }
            12 -> return simpleType()
            // Op 13 builds a new JavaClassModel for classModel inside a fresh context. That
            // context is constructed from every value of the original components, plus the
            // original type parameter resolver and qualifiers delegate.
            13 -> {
                val javaClassModel = target as JavaClassModel
                val classModel = arg as ClassModel
                val context = javaClassModel.context
                val components = context.components as JavaResolverComponents
                // The arguments are positional and must follow JavaResolverComponents' parameter
                // order. Swapping two components of the same type would still compile but would
                // wire them to the wrong roles.
                val copiedComponents = JavaResolverComponents(
                    components.storage,
                    components.classFinder,
                    components.binaryClassFinder,
                    components.deserializedResolver,
                    components.signaturePropagator,
                    components.errorReporter,
                    components.resolverCache,
                    components.initializerEvaluator,
                    components.samResolver,
                    components.sourceFactory,
                    components.moduleResolver,
                    components.packagePartProvider,
                    components.loopChecker,
                    components.module,
                    components.reflectionTypes,
                    components.qualifierResolver,
                    components.signatureEnhancement,
                    components.classesTracker,
                    components.settings,
                    components.typeChecker,
                    components.enhancementState,
                    components.moduleAnnotationResolver
                )
                val typeParameterResolver = context.typeParameterResolver as TypeParameterResolverModel
                val qualifiersDelegate = context.qualifiersDelegate as LazyHolder
                val copiedContext = ResolverContext(copiedComponents, typeParameterResolver, qualifiersDelegate)
                val owner = javaClassModel.containingDeclaration()
                val javaSource = javaClassModel.javaSource
                return JavaClassModel(copiedContext, owner, javaSource, classModel)
            }
            15 -> return simpleType()
            16 -> return enhancedQualifiers()
            17 -> return enhancedQualifiers()
            // Op 18 creates a package fragment for the Java package, using the fragment source's
            // resolver context.
            18 -> {
                val context = (target as PackageFragmentSource).context
                val javaPackage = arg as JavaPackageModel
                return JavaPackageFragment(context, javaPackage)
            }
            19 -> {
                val classFinder = ((target as ResolverContext).components as JavaResolverComponents).classFinder
                val packageName = (arg as JavaPackageScope).packageFragment.fqName
                return null
            }
            20 -> return computeList()
            21 -> return computeList()
            22 -> return computeList()
            // Op 23 runs the deferred type's computation at this point and refines its result with
            // the refiner in target.
            23 -> return (target as TypeRefiner).refineType((arg as DeferredType).computation.invoke() as TypeMarker)
            24 -> return computeList()
            25 -> return descriptor()
            26 -> return descriptor()
            // Op 27 hands the registry and class reference to ContextualRegistry.lookup and
            // returns whatever it finds.
            27 -> return ContextualRegistry.lookup(target as ContextualRegistry, arg as ClassReference)
            28 -> {
                perform()
                return unit
            }
            else -> {
                perform()
                return unit
            }
        }
    }

    /**
     * Runs the side-effect ops. The else branch, which receives op 14 and any op that invoke does
     * not list, pushes arg to the front of the task queue's pending items. proceed is only read by
     * op 6.
     */
    fun perform() {
        var proceed = true
        when (op) {
            1 -> {
                // Op 1 removes the listener while holding the tracker's lock. Tracking stops only
                // when this removal emptied the listener set, and removing a listener that was
                // never registered leaves tracking alone.
                val tracker = (target as TrackerController).tracker
                val listener = arg as TrackerListener
                synchronized(tracker.lock) {
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
            }
            // Op 2 runs the repository work for the sketch on the IO scheduler and observes it on
            // the main-thread scheduler. Completion goes to a callback built on the view model,
            // and errors go to ArtworkErrorHandler.
            2 -> {
                val fragment = target as ArtworkFillFragment
                val viewModel = fragment.artworkViewModel()
                val sketch = arg as Sketch
                val repository = viewModel.repository as SketchRepository
                val callable = SelectorCallable(3, sketch, repository)
                val completable = CallableCompletable(callable)
                val scheduler = SchedulerPool.io
                // If the IO scheduler is null, this throws NullPointerException("scheduler is
                // null") before anything is subscribed.
                Objects.requireNonNull(scheduler, "scheduler is null")
                val subscribed = SchedulingCompletable(completable, scheduler, 1)
                val mainScheduler = MainThreadScheduler.get()
                val observed: SharedBase = SchedulingCompletable(subscribed, mainScheduler, 0)
                val onComplete = zu(viewModel, 22)
                val observer = CallbackObserver(onComplete, ArtworkErrorHandler.instance)
                // The refresh and dismiss below run right after subscribe returns, not in the
                // completion callback.
                observed.subscribe(observer)
                com.facebook.internal.i_2.c(observer, viewModel)
                (fragment.sharedViewModelLazy.value as SharedArtworkViewModel).refresh()
                // The dialog is dismissed only when the fragment currently has one.
                fragment.dialog?.dismiss()
            }
            // Ops 3 to 5 each run a fragment-specific action on the bitmap once the interstitial
            // keyed by the placement name is done. Ops 3 and 4 share "full_back_color", and op 5
            // uses "full_back_category".
            3 -> {
                val fragment = target as DrawingFragment
                val bitmap = arg as Bitmap
                CommonUtils.runAfterInterstitial(
                    fragment, "full_back_color", com.applovin.impl.adview.q_2(20, fragment, bitmap)
                )
            }
            4 -> {
                val fragment = target as ColoringFillFragment
                val bitmap = arg as Bitmap
                CommonUtils.runAfterInterstitial(
                    fragment, "full_back_color", com.applovin.impl.adview.q_2(22, fragment, bitmap)
                )
            }
            5 -> {
                val fragment = target as ColoringFillFragmentV2
                val bitmap = arg as Bitmap
                CommonUtils.runAfterInterstitial(
                    fragment, "full_back_category", com.applovin.impl.adview.q_2(24, fragment, bitmap)
                )
            }
            // Op 6 handles permission results. A granted entry moves to granted and leaves both
            // denied sets. A denied entry that needs a rationale joins denied. Any other denied
            // entry joins permanentlyDenied and leaves denied.
            6 -> {
                val fragment = target as MultiTaskCallable
                val grantResults = arg as Map<*, *>
                // When the fragment cannot proceed, the results are dropped and no request state
                // changes.
                if (fragment.canProceed()) {
                    // granted is cleared first, so afterwards it holds only this round's grants
                    // plus the recheck below.
                    fragment.request.granted.clear()
                    val rationaleDenied = ArrayList<String>()
                    val permanentlyDenied = ArrayList<String>()
                    for (entry in grantResults.entries) {
                        val permission = entry.key as String
                        if (entry.value as Boolean) {
                            fragment.request.granted.add(permission)
                            fragment.request.denied.remove(permission)
                            fragment.request.permanentlyDenied.remove(permission)
                            continue
                        }
                        if (fragment.shouldShowRequestPermissionRationale(permission)) {
                            rationaleDenied.add(permission)
                            fragment.request.denied.add(permission)
                            continue
                        }
                        permanentlyDenied.add(permission)
                        fragment.request.permanentlyDenied.add(permission)
                        fragment.request.denied.remove(permission)
                    }
                    // The recheck iterates over this copy because it removes items from denied,
                    // which cannot be changed while it is being iterated.
                    val stillDenied = ArrayList<String>()
                    stillDenied.addAll(fragment.request.denied)
                    stillDenied.addAll(fragment.request.permanentlyDenied)
                    // Permissions granted meanwhile (e.g. in settings) move back to the granted set.
                    for (permission in stillDenied) {
                        if (m_2.B(fragment.requireContext(), permission)) {
                            fragment.request.denied.remove(permission)
                            fragment.request.granted.add(permission)
                        }
                    }
                    // Completion compares counts only; for example, 3 requested permissions and 3
                    // granted ones finish the task.
                    if (fragment.request.granted.size == fragment.request.requested.size) {
                        fragment.task.finish()
                    } else {
                        // The explain callback wins when it exists and at least one
                        // rationale-denied permission came back. It receives all of denied, and
                        // this round's permanent denials are stored in forwarded so a later round
                        // can still forward them.
                        if (fragment.request.explainCallback == null || rationaleDenied.isEmpty()) {
                            // The forward callback runs only when there are new permanent denials
                            // or leftovers in forwarded. forwarded is cleared first, and the
                            // callback receives the whole permanentlyDenied set.
                            if (fragment.request.forwardCallback != null &&
                                (!permanentlyDenied.isEmpty() || !fragment.request.forwarded.isEmpty())
                            ) {
                                fragment.request.forwarded.clear()
                                val forwardCallback = fragment.request.forwardCallback!!
                                val task = fragment.task
                                val forwardList = ArrayList(fragment.request.permanentlyDenied)
                                forwardCallback.onForward(task.forwardScope, forwardList)
                                proceed = false
                            }
                        } else {
                            val explainCallback = fragment.request.explainCallback!!
                            val task = fragment.task
                            val explainList = ArrayList(fragment.request.denied)
                            explainCallback.onExplain(task.explainScope, explainList)
                            fragment.request.forwarded.addAll(permanentlyDenied)
                            proceed = false
                        }
                        // The task finishes when no callback ran, or when one ran but no dialog is
                        // pending. dialogPending is reset on every round that is not complete; for
                        // example, a forward callback that leaves a dialog pending keeps the task
                        // open.
                        if (proceed || !fragment.request.dialogPending) {
                            fragment.task.finish()
                        }
                        fragment.request.dialogPending = false
                    }
                }
            }
            // Op 28 logs the report only once. When a payload already exists, later invocations do
            // nothing.
            28 -> {
                val task = target as CrashlyticsTask
                if (task.payload == null) {
                    task.payload = task.logError(arg as ReportInput)
                }
            }
            else -> (target as TaskQueue).pending.addFirst(arg as QueuedItem)
        }
    }
}
