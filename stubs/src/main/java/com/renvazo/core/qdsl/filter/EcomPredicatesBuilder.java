/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.qdsl.filter;

import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Ops;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.PathBuilder;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.util.Assert;
import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;

/**
 * Turns a filter text into a Querydsl Predicate on an entity, for QuerydslPredicateExecutor.
 * <p>
 * The text is comparisons joined by AND and OR (AND binds first) and grouped by parentheses, for
 * example {@code collectionId = 7 AND (businessId = 0 OR businessId = 3)} or
 * {@code (name LIKE "%ad%" OR name LIKE "%us%") AND id>4}. A comparison is an attribute, one of
 * {@code = > < LIKE} and a value. The attribute may be a dotted path through related entities,
 * such as {@code collection.id}. The value is a word (several words are joined by one space) or a
 * quoted text ("..." or '...'); it is converted to the Java type of the attribute, which is found
 * on the fields of the entity and its superclasses (a date takes epoch milliseconds or an ISO
 * date, date-time or offset date-time). LIKE needs a String attribute and keeps % and _ as
 * wildcards. The keywords are matched ignoring case. A text that does not parse, an unknown
 * attribute or a value of the wrong type raise IllegalArgumentException.
 * <p>
 * The paths start at the entity's default Querydsl variable (its simple name uncapitalized, e.g.
 * oAuthClient), the alias that Spring Data's Querydsl support queries the entity with.
 *
 * @param <T> the entity type
 */
public class EcomPredicatesBuilder<T> {

	private static final ConversionService CONVERSION = DefaultConversionService.getSharedInstance();

	private Class<T> entityType;

	public EcomPredicatesBuilder<T> entity(Class<T> entityType) {
		this.entityType = entityType;
		return this;
	}

	public Predicate build(String filter) {
		Assert.state(entityType != null, "entity(Class) must be called before build");
		if (!StringUtils.hasText(filter)) {
			throw new IllegalArgumentException("The filter is empty");
		}
		Parser parser = new Parser(tokenize(filter),
				new PathBuilder<>(entityType, StringUtils.uncapitalize(entityType.getSimpleName())));
		return parser.parse();
	}

	private enum Kind {
		WORD, TEXT, OPERATOR, OPEN, CLOSE
	}

	private static final class Token {

		private final Kind kind;

		private final String text;

		private Token(Kind kind, String text) {
			this.kind = kind;
			this.text = text;
		}

		private boolean isKeyword(String keyword) {
			return kind == Kind.WORD && keyword.equalsIgnoreCase(text);
		}
	}

	private static boolean isWordCharacter(char character) {
		return Character.isLetterOrDigit(character) || "_.%+-:".indexOf(character) >= 0;
	}

	private static List<Token> tokenize(String filter) {
		List<Token> tokens = new ArrayList<>();
		int index = 0;
		while (index < filter.length()) {
			char character = filter.charAt(index);
			if (Character.isWhitespace(character)) {
				index++;
			} else if (character == '(') {
				tokens.add(new Token(Kind.OPEN, "("));
				index++;
			} else if (character == ')') {
				tokens.add(new Token(Kind.CLOSE, ")"));
				index++;
			} else if (character == '=' || character == '>' || character == '<') {
				tokens.add(new Token(Kind.OPERATOR, String.valueOf(character)));
				index++;
			} else if (character == '"' || character == '\'') {
				int end = filter.indexOf(character, index + 1);
				if (end < 0) {
					throw new IllegalArgumentException("Unclosed quote in filter: " + filter);
				}
				tokens.add(new Token(Kind.TEXT, filter.substring(index + 1, end)));
				index = end + 1;
			} else if (isWordCharacter(character)) {
				int end = index;
				while (end < filter.length() && isWordCharacter(filter.charAt(end))) {
					end++;
				}
				tokens.add(new Token(Kind.WORD, filter.substring(index, end)));
				index = end;
			} else {
				throw new IllegalArgumentException("Unexpected '" + character + "' in filter: " + filter);
			}
		}
		return tokens;
	}

	/**
	 * Recursive descent: or := and (OR and)*; and := factor (AND factor)*;
	 * factor := '(' or ')' | attribute operator value.
	 */
	private static final class Parser {

		private final List<Token> tokens;

		private final PathBuilder<?> root;

		private int position;

		private Parser(List<Token> tokens, PathBuilder<?> root) {
			this.tokens = tokens;
			this.root = root;
		}

		private Predicate parse() {
			Predicate predicate = or();
			if (position < tokens.size()) {
				throw new IllegalArgumentException("Unexpected '" + tokens.get(position).text + "' in filter");
			}
			return predicate;
		}

		private Token peek() {
			return position < tokens.size() ? tokens.get(position) : null;
		}

		private Token next(String expected) {
			Token token = peek();
			if (token == null) {
				throw new IllegalArgumentException("The filter ends where " + expected + " is expected");
			}
			position++;
			return token;
		}

		private boolean nextIsKeyword(String keyword) {
			Token token = peek();
			return token != null && token.isKeyword(keyword);
		}

		private Predicate or() {
			Predicate predicate = and();
			while (nextIsKeyword("OR")) {
				position++;
				predicate = ExpressionUtils.or(predicate, and());
			}
			return predicate;
		}

		private Predicate and() {
			Predicate predicate = factor();
			while (nextIsKeyword("AND")) {
				position++;
				predicate = ExpressionUtils.and(predicate, factor());
			}
			return predicate;
		}

		private Predicate factor() {
			Token token = next("a comparison");
			if (token.kind == Kind.OPEN) {
				Predicate predicate = or();
				if (next("')'").kind != Kind.CLOSE) {
					throw new IllegalArgumentException("')' expected in filter");
				}
				return predicate;
			}
			if (token.kind != Kind.WORD || isJoiner(token)) {
				throw new IllegalArgumentException("An attribute is expected instead of '" + token.text + "'");
			}
			Token operator = next("an operator");
			if (operator.kind != Kind.OPERATOR && !operator.isKeyword("LIKE")) {
				throw new IllegalArgumentException("An operator is expected instead of '" + operator.text + "'");
			}
			return comparison(token.text, operator.kind == Kind.OPERATOR ? operator.text : "LIKE", value());
		}

		private static boolean isJoiner(Token token) {
			return token.isKeyword("AND") || token.isKeyword("OR");
		}

		private String value() {
			Token token = next("a value");
			if (token.kind == Kind.TEXT) {
				return token.text;
			}
			if (token.kind != Kind.WORD || isJoiner(token)) {
				throw new IllegalArgumentException("A value is expected instead of '" + token.text + "'");
			}
			StringBuilder value = new StringBuilder(token.text);
			while (peek() != null && peek().kind == Kind.WORD && !isJoiner(peek())) {
				value.append(' ').append(next("a value").text);
			}
			return value.toString();
		}

		private Predicate comparison(String attribute, String operator, String value) {
			PathBuilder<?> path = root;
			Class<?> type = root.getType();
			for (String name : attribute.split("\\.")) {
				type = ClassUtils.resolvePrimitiveIfNecessary(fieldType(type, name, attribute));
				path = path.get(name, type);
			}
			switch (operator) {
				case "=":
					return Expressions.predicate(Ops.EQ, path, Expressions.constant(convert(value, type, attribute)));
				case ">":
					return Expressions.predicate(Ops.GT, path, Expressions.constant(convert(value, type, attribute)));
				case "<":
					return Expressions.predicate(Ops.LT, path, Expressions.constant(convert(value, type, attribute)));
				default:
					if (type != String.class) {
						throw new IllegalArgumentException("LIKE needs a text attribute: " + attribute);
					}
					return Expressions.predicate(Ops.LIKE, path, Expressions.constant(value));
			}
		}

		private static Class<?> fieldType(Class<?> type, String name, String attribute) {
			for (Class<?> owner = type; owner != null && owner != Object.class; owner = owner.getSuperclass()) {
				for (Field field : owner.getDeclaredFields()) {
					if (field.getName().equals(name)) {
						return field.getType();
					}
				}
			}
			throw new IllegalArgumentException("Unknown attribute in filter: " + attribute);
		}

		private static Object convert(String value, Class<?> type, String attribute) {
			try {
				if (type == String.class) {
					return value;
				}
				if (Date.class.isAssignableFrom(type)) {
					return toDate(value.trim(), type);
				}
				if (CONVERSION.canConvert(String.class, type)) {
					Object converted = CONVERSION.convert(value.trim(), type);
					if (converted != null) {
						return converted;
					}
				}
			} catch (RuntimeException notConvertible) {
				throw new IllegalArgumentException("Invalid value '" + value + "' for " + attribute, notConvertible);
			}
			throw new IllegalArgumentException("Invalid value '" + value + "' for " + attribute);
		}

		private static Date toDate(String value, Class<?> type) {
			long millis;
			if (value.chars().allMatch(Character::isDigit)) {
				millis = Long.parseLong(value);
			} else {
				millis = parseIsoDate(value);
			}
			if (type == java.sql.Timestamp.class) {
				return new java.sql.Timestamp(millis);
			}
			if (type == java.sql.Date.class) {
				return new java.sql.Date(millis);
			}
			return new Date(millis);
		}

		private static long parseIsoDate(String value) {
			ZoneId zone = ZoneId.systemDefault();
			try {
				return LocalDate.parse(value).atStartOfDay(zone).toInstant().toEpochMilli();
			} catch (DateTimeParseException notADate) {
				// try a date-time next
			}
			try {
				return LocalDateTime.parse(value).atZone(zone).toInstant().toEpochMilli();
			} catch (DateTimeParseException notADateTime) {
				// try an offset date-time last
			}
			return OffsetDateTime.parse(value).toInstant().toEpochMilli();
		}
	}
}
