/*
 * Packs one of fourteen deferred calls into a single Supplier. A constructor stores a tag and two
 * operands, and invoke() switches on the tag to cast the operands and run the matching call. Most
 * branches forward to static helpers. Tag 2 builds an enum descriptor inline and tag 4 builds a
 * JSON alternative-name map inline. Any tag outside 0 to 12 falls to the default branch.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.inmobi.ads.InMobiBanner;
import com.unity3d.ads.core.data.datasource.MaxAdRevenueListener;
import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.ads.core.data.model.LoadResult;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ads.core.domain.LegacyLoadUseCase;
import com.unity3d.ads.core.domain.attribution.AndroidAttribution;
import com.unity3d.services.core.di.UnityAdsModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SwitchCallable implements Supplier {
	public final byte tag;
	public final Object extra;
	public final Object source;

	/**
	 * Context-first form: the context lands in extra, which suits the branches that cast extra to
	 * Context (tags 0, 8, 12 and the default).
	 */
	public SwitchCallable(Context context, Object o, byte b) {
		this.tag = b;
		this.extra = context;
		this.source = o;
	}

	/**
	 * General form: o becomes source and o2 becomes extra, to match the casts each branch applies.
	 */
	public SwitchCallable(Object o, Object o2, byte b) {
		this.tag = b;
		this.source = o;
		this.extra = o2;
	}

	@Override
	public final Object invoke() {
		byte tag = this.tag;
		Object extra = this.extra;
		Object source = this.source;
		switch (tag) {
			case 0:
				return AndroidAttribution.a((AndroidAttribution) source, (Context) extra);
			case 1:
				return CommonInitAwaitingGetHeaderBiddingToken.a((CommonInitAwaitingGetHeaderBiddingToken) source, (String) extra);
			case 2:
				EnumTypeSerializer serializer = (EnumTypeSerializer) source;
				String name = (String) extra;
				// Sizes the descriptor to the enum's value count, then registers each constant by
				// name() in declaration order, with the flag false.
				GeneratedDescriptor descriptor = new EnumTypeDescriptor(name, serializer.values.length);
				for (Enum value : serializer.values) {
					descriptor.addElement(value.name(), false);
				}
				return descriptor;
			case 3:
				return InMobiBanner.a((InMobiBanner) source, (byte[]) extra);
			case 4:
				TypeDescriptor typeDescriptor = (TypeDescriptor) source;
				JsonFormat json = (JsonFormat) extra;
				Map linkedHashMap = new LinkedHashMap();
				// Validation runs before any element is scanned, so a failing check throws before
				// the map is touched.
				JsonChecks.validate(json, typeDescriptor);
				int elementCount = typeDescriptor.elementCount();
				for (int i = 0; i < elementCount;) {
					// Collects the NameAliases annotations on element i. The aliases count only
					// when exactly one such annotation is present; zero, or two or more, yield
					// none.
					Iterable annotations = (Iterable) typeDescriptor.elementAnnotations(i);
					ArrayList arrayList = new ArrayList();
					for (Object annotation : annotations) {
						if (annotation instanceof NameAliases) {
							arrayList.add(annotation);
						}
					}
					NameAliases aliases = (NameAliases) (arrayList.size() == 1 ? arrayList.get(0) : null);
					String[] aliasNames = aliases != null ? aliases.names() : null;
					if (aliasNames != null) {
						for (String alias : aliasNames) {
							String kind = KotlinChecks.areEqual(typeDescriptor.getKind(), SerialKinds.ENUM) ? "enum value" : "property";
							// A repeated alias aborts with a message naming both owners. This
							// holds whether the repeat comes from another element or from the same
							// element's list. For example, if element 0 lists "id" and element 2
							// also lists "id", the message cites element 0 as the earlier owner.
							if (linkedHashMap.containsKey(alias)) {
								StringBuilder sb = new StringBuilder("The suggested name '");
								sb.append(alias);
								sb.append("' for ");
								sb.append(kind);
								sb.append(" ");
								sb.append(typeDescriptor.elementName(i));
								sb.append(" is already one of the names for ");
								int previousIndex = ((Number) MapLookup.getValue(linkedHashMap, alias)).intValue();
								sb.append(kind);
								sb.append(" ");
								sb.append(typeDescriptor.elementName(previousIndex));
								sb.append(" in ");
								sb.append(typeDescriptor);
								throw new JsonNameException(sb.toString());
							}
							// Maps each alias to the index of the element that declared it, and
							// the LinkedHashMap keeps declaration order.
							linkedHashMap.put(alias, Integer.valueOf(i));
						}
					}
					i++;
				}
				// An empty result is replaced by the shared EmptyMapHolder.INSTANCE instead of the
				// fresh map.
				return linkedHashMap.isEmpty() ? EmptyMapHolder.INSTANCE : linkedHashMap;

			case 5:
				return LegacyLoadUseCase.b((LegacyLoadUseCase) source, (AdObject) extra);
			case 6:
				return LegacyLoadUseCase.a((LegacyLoadUseCase) source, (LoadResult.Failure) extra);
			case 7:
				return MaxAdRevenueListener.b((MaxAdRevenueListener) source, (Bundle) extra);
			case 8:
				// The operand roles are swapped here: source is the String and extra is the
				// Context.
				return UnityAdsModule.c((Context) extra, (String) source);
			case 9:
				return com.inmobi.media.c.a((com.inmobi.media.c) source, (com.inmobi.media.qd) extra);
			case 10:
				return com.inmobi.media.gl0.a((View) source, (com.inmobi.media.fl0) extra);
			case 11:
				return com.inmobi.media.nn0.a((View) source, (com.inmobi.media.mn0) extra);
			case 12:
				return com.inmobi.media.r.a((Context) extra, (com.inmobi.media.l) source);
			// Reached for tag 13 and for any other unlisted tag value.
			default:
				return com.inmobi.media.x.b((com.inmobi.media.am) source, (Context) extra);
		}
	}
}
