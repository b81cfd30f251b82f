/*
 * Bundles an integer selector and three untyped captured values into one no-argument function.
 * Each call to invoke switches on kind, casts target, arg1 and arg2 to the types that branch
 * expects, and either forwards a UI click to a presenter, runs a reflection, serialization or
 * select-clause helper, cleans a certificate chain, or picks proxies for a URL. A slot that does
 * not match its kind fails with ClassCastException at the cast. Branches 0 to 8 and 12 fall
 * through to Unit, the others return their computed value, and any kind outside 0 to 16 runs the
 * proxy branch.
 */
package app.dispatch5

import androidx.room.h0_2

import app.lambda.ContextLambda

import com.jaltevo.app.account.notification.programNotification.ProgramNotificationViewHolder
import com.jaltevo.app.download.Download
import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.VerticaleRadioFragment
import com.jaltevo.app.vertical.VerticaleViewItem

import java.net.Proxy
import java.security.cert.Certificate
import java.security.cert.X509Certificate

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.getErasedUpperBound
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedPropertyDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectClause0
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.UnbiasedSelectBuilderImpl
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor

import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.internal.connection.RouteSelector
import okhttp3.internal.immutableListOf
import okhttp3.internal.toImmutableList

/**
 * Function0 whose action is selected by [kind]; [target], [arg1] and [arg2] are the captured values of that action.
 */
class DispatchLambda
(val kind         : Int,
 val target       : Any?,
 val arg1         : Any?,
 val arg2         : Any?)                                                                            :
    () -> Any?
{

    // Stores the function in arg1 and the builder in arg2, which is the layout branch 12 reads
    // back; branch 13 expects the reverse order, so the two must not be swapped.
    constructor(clause: SelectClause0, impl: UnbiasedSelectBuilderImpl<*>, function: Function1<*, *>) :
        this(12, clause, function, impl)

    // The opt-ins are needed because the serialization and select branches call APIs marked
    // internal.
    @OptIn(InternalSerializationApi::class, InternalCoroutinesApi::class)
    override fun invoke(): Any?
    {
        // Negative values and values above 16 reach the else branch rather than failing.
        when (kind) {

            0    -> {
                // setState and the handler act on the object copy() returns, not on target itself.
                val notification = (target as ProgramNotification).copy()
                val clickHandler = arg1 as (ProgramNotification) -> Unit
                val anyViewH     = arg2 as ProgramNotificationViewHolder

                // Reads both switch states at click time, so the handler gets whatever the view
                // shows at that moment.
                notification.setState(anyViewH.liveSwitch.isChecked,
                                      anyViewH.replaySwitch.isChecked)

                clickHandler(notification)
            }

            1    -> {
                val playable       = arg1 as Content
                val explorerFragm  = target as ExplorerFragment
                // Branches 1 to 3 share this pattern: take the fragment's presenter, cast it to
                // ExplorerPresenter, and pass it the two argument slots.
                val explorer       = explorerFragm.presenter as ExplorerPresenter
                val linkedPlayable = arg2 as List<People>

                explorer.onClickDetailContent(playable, linkedPlayable)
            }

            2    -> {
                val download       = arg1 as Download
                val explorerFragm  = target as ExplorerFragment
                val explorer       = explorerFragm.presenter as ExplorerPresenter
                val replay         = arg2 as Replay

                explorer.onClickDownload(download, replay)
            }

            3    -> {
                val deeplink       = arg1 as Block.Deeplink
                val blockType      = arg2 as VerticaleViewItem.BlockType
                val explorerFragm  = target as ExplorerFragment
                val explorer       = explorerFragm.presenter as ExplorerPresenter

                explorer.onClickTimeReplayPodcast(deeplink, blockType)
            }

            // Branches 4 and 5 use the home fragment's presenter without a cast; the argument
            // slots keep the same order as branches 1 and 3.
            4    -> {
                val playable        = arg1 as Content
                val linkedPlayabele = arg2 as List<People>
                val homeFragment    = target as VerticaleHomeFragment
                val homeContract    =  homeFragment.presenter

                homeContract.onClickDetailContent(playable, linkedPlayabele)
            }

            5    -> {
                val deeplink      = arg1 as Block.Deeplink
                val blockType     = arg2 as VerticaleViewItem.BlockType
                val homeFragment  = target as VerticaleHomeFragment
                val homeContract  = homeFragment.presenter

                homeContract.onClickTimeReplayPodcast(deeplink, blockType)
            }

            // Branches 6 to 8 repeat the explorer actions on the radio fragment's presenter, with
            // the same slot meanings as branches 1 to 3.
            6    -> {
                val playable       = arg1 as Content
                val radioFragment  = target as VerticaleRadioFragment
                val radioContract  = radioFragment.presenter
                val linkedPlayable = arg2 as List<People>

                radioContract.onClickDetailContent(playable, linkedPlayable)
            }

            7    -> {
                val download      = arg1 as Download
                val radioFragment = target as VerticaleRadioFragment
                val radioContract = radioFragment.presenter
                val replay        = arg2 as Replay

                radioContract.onClickDownload(download, replay)
            }

            8    -> {
                val deeplink = arg1 as Block.Deeplink
                val blockType = arg2 as VerticaleViewItem.BlockType
                val radioFragment = target as VerticaleRadioFragment
                val radioContract = radioFragment.presenter

                radioContract.onClickTimeReplayPodcast(deeplink, blockType)
            }
            9    -> {
                val anyLazyJavaScope  = target as LazyJavaScope
                // The evaluator comes from the scope's context components, so the result depends
                // on how that scope was configured.
                val anyLazyJavaEval   = anyLazyJavaScope.c.components.javaPropertyInitializerEvaluator
                val anyJavaField      = arg1 as JavaField
                val anyPropertyD      = arg2 as PropertyDescriptorImpl

                // Returns the initializer constant the evaluator computes for the Java field and
                // the property descriptor.
                return anyLazyJavaEval.getInitializerConstant(anyJavaField, anyPropertyD)
            }
            10   -> {
                val anyTypeParam1     = target as TypeParameterDescriptor
                val anyJavaTypeAttrib = arg1 as JavaTypeAttributes
                val anyTypeConstr     = arg2 as TypeConstructor

                // Returns the erased upper bound of the type parameter, seeded with the upper
                // bound carried by the attributes.
                return anyTypeParam1.getErasedUpperBound(anyJavaTypeAttrib.upperBoundOfTypeParameter,
                                                         ContextLambda(anyTypeConstr, 16))
            }
            11   -> {
                val memberDeserializer     = target as MemberDeserializer
                val protoPropertyAny       = arg1   as ProtoBuf.Property
                val propertyDescriptorAny  = arg2 as DeserializedPropertyDescriptor
                val proprietorDesClassAny  = memberDeserializer.a.containingDeclaration
                // The double bang throws NullPointerException if this call returns null for the
                // containing declaration.
                val prorietorDesClassAny   = memberDeserializer.a(proprietorDesClassAny)!!
                val contextComponentAny    = memberDeserializer.a.components
                val annotationConstantAny  = contextComponentAny.annotationAndConstantLoader

                // Loads the constant with the property's return type as the expected type; a null
                // result fails the ConstantValue cast.
                return annotationConstantAny.loadPropertyConstant(prorietorDesClassAny,
                                                                  protoPropertyAny,
                                                                  propertyDescriptorAny.returnType) as ConstantValue
            }
            12   -> {
                val selectClause   = target as SelectClause0
                // Here the builder is read from arg2 and the block from arg1, the reverse of
                // branch 13.
                val selectImpl     = arg2 as UnbiasedSelectBuilderImpl<Any?>
                val selectInstance = selectImpl.instance
                val blockFun       = arg1 as (suspend () -> Any?)

                // Registers the no-argument clause and returns Unit, unlike branch 13, which
                // returns the registration result.
                selectClause.registerSelectClause0(selectInstance, blockFun)
            }

            13   -> {
                val selectClause   = target as SelectClause1<Any?>
                val selectImpl     = arg1 as UnbiasedSelectBuilderImpl<Any?>
                val selectInstance = selectImpl.instance
                val blockFun       = arg2 as (suspend (Any?) -> Any?)

                return selectClause.registerSelectClause1(selectInstance, blockFun)
            }

            14   -> {
                val anyName        = target as String
                val anySerialKind  = PolymorphicKind.SEALED
                // No type parameters are passed, so the descriptor has only the name and the
                // elements added by the builder.
                val anyArray       = arrayOf<SerialDescriptor>()
                val anySealedSElem = arg1 as SealedClassSerializer<*>
                val anySealedLamb  = h0_2(24, anySealedSElem, arg2 as Array<KSerializer<*>>)

                // Builds a sealed polymorphic descriptor named by target, with its body filled in
                // by the lambda built above from the serializer and subclass serializers.
                return buildSerialDescriptor(anyName, anySerialKind, *anyArray, builder = anySealedLamb)
            }
            15   -> {
                val certificatePinner = target as CertificatePinner
                val chainIterable     = arg2 as String
                val certList          = arg1 as List<Certificate>

                // Without a chain cleaner the input list is used unchanged; for example, two
                // certificates and no cleaner give back the same two, each cast to
                // X509Certificate, and any other certificate type throws ClassCastException.
                return (certificatePinner.certificateChainCleaner?.clean(certList, chainIterable)
                ?: certList).map { it as X509Certificate }
            }
            16   -> {
                val anyCertPinner     = target as CertificatePinner
                val anyCertClean      = anyCertPinner.certificateChainCleaner
                val anyHandshake      = arg1 as Handshake
                val anyPeerCert       = anyHandshake.peerCertificates
                val anyAddress        = arg2 as Address
                // The host of the address URL is the hostname the peer certificates are cleaned
                // against.
                val anyUrlInet4       = anyAddress.url.host

                // Unlike branch 15, this requires a chain cleaner and throws NullPointerException
                // when the pinner has none.
                return anyCertClean!!.clean(anyPeerCert, anyUrlInet4)
            }
            else -> {
                // an explicit proxy wins; otherwise ask the address' proxy selector, falling back to no proxy
                val anyProxy          = arg1       as Proxy?
                return anyProxy                      ?.let    { listOf(it) }
                ?: (arg2              as HttpUrl)     .toUri()
                                                         .let {

                                                             // A URI without a host, which cannot be resolved,
                                                             // gets the single direct-connection entry.
                                                             if  (it.host == null) immutableListOf(Proxy.NO_PROXY)
                                                             else {
                                                                 val anyRouteSelect    = target as RouteSelector
                                                                 val anyAddress        = anyRouteSelect  .e
                                                                 val anyProso          = anyAddress      .proxySelector
                                                                 // Asks the address's proxy selector for the proxies
                                                                 // of this URI; for example, a selector that returns
                                                                 // two proxies yields both, in that order, as an
                                                                 // immutable list.
                                                                 val anyProxyList      = anyProso        .select(it)
                                                                 // A null or empty answer from the selector falls
                                                                 // back to a direct connection, so the result is
                                                                 // never empty.
                                                                 if (anyProxyList.isNullOrEmpty()) immutableListOf(Proxy.NO_PROXY)
                                                                 else anyProxyList.toImmutableList()
                                                             }
                                                         }
            }
        }
        // Reached only by branches 0 to 8 and 12, which run for their side effects and return
        // nothing of their own.
        return Unit
    }
}
