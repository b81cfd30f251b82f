// The kinds that fill kotlin-reflect's signature builders reach its internals, which the library keeps
// private to its own package.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package account

import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Playback
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt.NULLABLE as a
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt.NOT_PLATFORM as b
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt.NOT_NULLABLE as c
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import strings.ListAppender

// One-argument function whose behaviour is selected by [kind]; [value] is the captured string.
class SwitchFunction(@JvmField val value: String, @JvmField val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

   /**
    * Routes by kind to one of three kinds of result. Kinds 0 and 1 return a Boolean match against
    * value. Kinds 2 to 22 feed a kotlin-reflect function builder and return Unit. Every other
    * kind, negatives included, treats the argument as a String and returns a String. Each branch
    * casts p1 to the type it needs, so an argument of the wrong type, or a null one, ends in a
    * ClassCastException or NullPointerException.
    */
   override fun invoke(p1: Any?): Any {
      when (this.kind) {
         0 -> {
            // Compares with ==, so a null replayId gives false rather than throwing.
            return (p1 as Playback).replayId == this.value
         }

         1 -> {
            // Same test for a Download, but reading the id one level down through its replay.
            return (p1 as Download).replay.revoId == this.value
         }

         2 -> {
            // All twenty-one builder kinds share this shape: enhance switches on the same kind
            // again to decide which calls to record.
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         3 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         4 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         5 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         6 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         7 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         8 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         9 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         10 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         11 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         12 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         13 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         14 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         15 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         16 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         17 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         18 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         19 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         20 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         21 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         22 -> {
            this.enhance(p1 as FunctionEnhancementBuilder)
            return Unit
         }

         23 -> {
            // Kind 23 and the fallthrough both delegate here, and withPrefix then tells them apart
            // by kind: 23 concatenates plainly and anything else takes the blank-aware path.
            return this.withPrefix(p1 as String)
         }

         else -> {
            return this.withPrefix(p1 as String)
         }
      }
   }

   /**
    * Puts value in front of s. For kind 23 this is plain concatenation, so value "ab" and s "cd"
    * give "abcd".
    */
   fun withPrefix(s: String): String {
      when (this.kind) {
         23 -> {
            return this.value + s
         }

         else -> {
            // Blank lines are padded to at least the prefix; other lines get it prepended.
            return if (s.isBlank()) {
               // Blank input is never combined: with value "> " and s "", value comes back, while
               // s of three spaces comes back unchanged. On equal lengths s is returned.
               if (s.length < this.value.length) this.value else s
            } else {
               // Any non-blank s, even one padded with whitespace, goes to ListAppender.concat
               // with value as the first argument.
               ListAppender.concat(this.value, s)
            }
         }
      }
   }

   /**
    * Records one function signature on the builder, passing value as the type string for every
    * parameter and return it declares, so all positions share one type. Parameters are recorded in
    * call order. The aliases stand for the imported qualifiers: a is NULLABLE, b is NOT_PLATFORM
    * and c is NOT_NULLABLE. Calls pass from one to four qualifiers after the type.
    */
   fun enhance(functionEnhancementBuilder: FunctionEnhancementBuilder) {
      when (this.kind) {
         // Kinds 2 and 11 record the same single parameter with two NOT_PLATFORM qualifiers.
         2 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b,
               b
            )
         }

         3 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
         }

         4 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
         }

         // Kinds 5 and 6 differ only in having one or two parameters before the NOT_PLATFORM
         // return.
         5 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.returns(this.value, b)
         }

         6 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.returns(this.value, b)
         }

         7 -> {
            // Return only: no parameters are recorded for kind 7.
            functionEnhancementBuilder.returns(this.value, b)
         }

         8 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b,
               b
            )
            // A primitive return uses the JvmPrimitiveType overload, which takes no qualifiers.
            functionEnhancementBuilder.returns(JvmPrimitiveType.BOOLEAN)
         }

         // Kinds 9 and 10 record identical calls: a return typed by value with two NOT_PLATFORM
         // qualifiers, and no parameters.
         9 -> {
            functionEnhancementBuilder.returns(
               this.value,
               b,
               b
            )
         }

         10 -> {
            functionEnhancementBuilder.returns(
               this.value,
               b,
               b
            )
         }

         11 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b,
               b
            )
         }

         12 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b,
               b,
               b
            )
         }

         // Kinds 13 and 14 are identical: two NOT_PLATFORM parameters and a NULLABLE return. They
         // are the only kinds that pair NULLABLE with parameters.
         13 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.returns(this.value, a)
         }

         14 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.returns(this.value, a)
         }

         15 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.returns(JvmPrimitiveType.BOOLEAN)
         }

         16 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b,
               b,
               b,
               b
            )
         }

         // Kinds 17 to 19 are the only ones that use NOT_NULLABLE. Here it comes second, after
         // NOT_PLATFORM.
         17 -> {
            functionEnhancementBuilder.returns(
               this.value,
               b,
               c
            )
         }

         18 -> {
            functionEnhancementBuilder.returns(this.value, c)
         }

         19 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b,
               c
            )
         }

         20 -> {
            functionEnhancementBuilder.returns(this.value, a)
         }

         21 -> {
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.returns(JvmPrimitiveType.BOOLEAN)
         }

         else -> {
            // From invoke, only kind 22 reaches this branch: two NOT_PLATFORM parameters and a
            // boolean return. A direct call with any kind outside 2 to 21 records this same
            // signature.
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.parameter(
               this.value,
               b
            )
            functionEnhancementBuilder.returns(JvmPrimitiveType.BOOLEAN)
         }
      }
   }

}
